/*
 * Hides the date picker panel of the experience editor when clicked, without changing any picked
 * start or end date.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class InputExperienceHideListener implements android.view.View.OnClickListener {

    InputExperienceHideListener(InputExperienceEditActivity inputexperienceeditactivity) {
        activity = inputexperienceeditactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.datePickerLayout.setVisibility(View.GONE);
    }

    final InputExperienceEditActivity activity;
}
