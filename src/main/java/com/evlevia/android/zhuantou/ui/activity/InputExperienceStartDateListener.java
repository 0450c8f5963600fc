/*
 * Receives the start date chosen on the wheel date picker, keeps year and month on the activity,
 * and writes them to the start label as year-month; the day is not stored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.ui.widget.wheel.DatePickerView;

final class InputExperienceStartDateListener implements DatePickerView.OnDateChangedListener {

    InputExperienceStartDateListener(InputExperienceEditActivity inputexperienceeditactivity) {
        activity = inputexperienceeditactivity;
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        // month is shown with two digits
        String monthText = month < 10 ? "0" + month : String.valueOf(month);
        if(day >= 10)
            new StringBuilder().append(day);
        // The stored month stays unpadded, so month 7 is kept as 7 while the label shows year-07.
        activity.pickedStartYear = year;
        activity.pickedStartMonth = month;
        String tag = InputExperienceEditActivity.TAG;
        new StringBuilder("startYEAR:").append(activity.pickedStartYear);
        LogFileWriter.init();
        activity.startDateText.setText(year + "-" + monthText);
    }

    final InputExperienceEditActivity activity;
}
