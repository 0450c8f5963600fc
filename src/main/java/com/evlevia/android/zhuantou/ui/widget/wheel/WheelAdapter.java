package com.evlevia.android.zhuantou.ui.widget.wheel;

/**
 * The simple interface of Wheel adapter.
 *
 */
public interface WheelAdapter {

    /** @return the count of wheel items */
    int getItemCount();

    /**
     * Returns the text of the item at the given index.
     *
     * @param index the item index
     * @return the item text or null
     */
    String getItem(int index);

    /** @return the maximum length of item text */
    int getMaximumLength();
}
