package com.evlevia.android.zhuantou.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A year and month picker (from 1950 to this year) that reports each change as year, month (1 to
 * 12) and day 1.
 */
public class DatePickerView extends LinearLayout {

    /** Told the picked date after each change. */
    public interface OnDateChangedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private OnDateChangedListener listener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(1950);
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue(), 1);
                }
            }
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public final void setDate(int year, int month) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
    }

    public final void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }
}
