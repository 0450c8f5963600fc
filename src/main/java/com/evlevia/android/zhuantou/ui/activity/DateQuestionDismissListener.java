/*
 * Shows the date-question activity's time picker whenever the view this listener is attached to is
 * clicked.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DateQuestionDismissListener implements View.OnClickListener {
    final DateQuestionActivity activity;

    DateQuestionDismissListener(DateQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.timePicker.show();
    }
}
