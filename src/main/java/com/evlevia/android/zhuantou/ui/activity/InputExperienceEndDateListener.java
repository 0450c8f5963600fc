/*
 * Receives the end date chosen on the wheel date picker, stores year and month on the activity,
 * and shows them as year-month; the day is ignored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.ui.widget.wheel.DatePickerView;

final class InputExperienceEndDateListener implements DatePickerView.OnDateChangedListener
{

    InputExperienceEndDateListener(InputExperienceEditActivity inputexperienceeditactivity)
    {
        activity = inputexperienceeditactivity;
    }

    @Override
    public final void onDateSelected(int year, int month, int day)
    {
        // month is shown with two digits
        String monthText = month < 10 ? "0" + month : String.valueOf(month);
        if(day >= 10)
            new StringBuilder().append(day);
        // pickedEndMonth keeps the raw month number, so for month 3 the field holds 3 while the
        // label reads year-03.
        activity.pickedEndMonth = month;
        activity.pickedEndYear = year;
        activity.endDateText.setText(year + "-" + monthText);
        String tag = InputExperienceEditActivity.TAG;
        new StringBuilder("endYEAR:").append(activity.pickedEndYear);
        LogFileWriter.init();
    }

    final InputExperienceEditActivity activity;
}
