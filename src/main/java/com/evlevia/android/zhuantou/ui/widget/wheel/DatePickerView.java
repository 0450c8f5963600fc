/*
 * Lays out two WeekSelectWheel columns side by side with equal weight, filled with labels from
 * NumericWheelAdapter ranges. Selection indexes map back to dates by offset: the year index plus
 * FIRST_YEAR, and the month index plus one. One shared listener reads both wheels, so a change in
 * either reports the full date.
 */
package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A year and month picker: two wheels, years from 1950 to this year and months 1 to 12. Each
 * settled change is reported as year, month and day 1.
 */
public class DatePickerView extends LinearLayout {

    /** Told the picked date after each change. */
    public interface OnDateChangedListener {
        void onDateSelected(int year, int month, int day);
    }

    private static final int FIRST_YEAR = 1950;

    private final WeekSelectWheel yearWheel;
    private final WeekSelectWheel monthWheel;
    private OnDateChangedListener listener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = new WeekSelectWheel(context, null);
        monthWheel = new WeekSelectWheel(context, null);
        // The last year comes from the device clock when the view is built.
        yearWheel.setItems(labels(new NumericWheelAdapter(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR))));
        monthWheel.setItems(labels(new NumericWheelAdapter(1, 12)));
        OnValueChangeListener change = new OnValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                if (listener != null) {
                    // Months are 1-based here: year index 3 and month index 4 give 1953, 5, 1.
                    listener.onDateSelected(FIRST_YEAR + yearWheel.getSelection(), 1 + monthWheel.getSelection(), 1);
                }
            }
        };
        yearWheel.setOnValueChangeListener(change);
        monthWheel.setOnValueChangeListener(change);
        addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Copies the adapter's items into a list, since the wheels take plain labels.
     */
    private static List<String> labels(WheelAdapter adapter) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            labels.add(adapter.getItem(i));
        }
        return labels;
    }

    public final void setDate(int year, int month) {
        // Inverse of the mapping in the listener; setSelection does not notify, so setDate never
        // calls the listener.
        yearWheel.setSelection(year - FIRST_YEAR);
        monthWheel.setSelection(month - 1);
    }

    public final void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }
}
