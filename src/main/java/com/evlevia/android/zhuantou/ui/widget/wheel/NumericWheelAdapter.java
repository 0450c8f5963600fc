package com.evlevia.android.zhuantou.ui.widget.wheel;

/**
 * Numeric {@link WheelAdapter} that handles numbers range and a optional formatting.
 *
 */
public final class NumericWheelAdapter implements WheelAdapter {

    /** The minimum value */
    private int minValue;

    /** The maximum value */
    private int maxValue;

    /** The format string */
    private String format;

    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
    	this(0, 9);
    }

    /**
     * Creates an adapter for the given range
     * without any format specified, eg: 
     * 		NumericWheelAdapter(0, 9)
     * 		NumericWheelAdapter(9, -1)
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        format = null;
    }


    /** 
     * an number of items, equals (maxValue - minValue ) + 1).
     */
    @Override
    public final int getItemCount() {
        // Both ends are included, so the range 0..9 gives 10 items.
        return maxValue - minValue + 1;
    }

    /** 
     * the current getItem which index of item (0-'getItemCount()').
     * use format to format string.
     */
    @Override
    public final String getItem(int index) {
        if (index >= 0 && index < getItemCount()) {
        	// Index 0 maps to minValue, so with minValue 5 index 2 shows 7.
        	int itemValue = minValue + index;
            if (format != null) {
                return String.format(format, itemValue);
            }else {
                return Integer.toString(itemValue);
            }
        }
        // Indexes outside 0..getItemCount()-1 give null, which WheelAdapter allows.
        return null;
    }

    // ---------- others

    /** compute the maximum length of the text in all items */
    @Override
    public final int getMaximumLength() {
        // Digits of the larger magnitude, plus one for the minus sign when minValue is negative:
        // -12..5 gives 2 + 1 = 3.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
