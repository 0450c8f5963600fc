/*
 * Handles acceptance in the date-question popup: it sets result code 10 with the activity's reload
 * intent and finishes, which hands that intent back to the caller.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.AcceptPopupWindow;

final class DateQuestionDialogListener implements AcceptPopupWindow.OnAcceptListener {
    final DateQuestionActivity activity;

    DateQuestionDialogListener(DateQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccept() {
        activity.setResult(10, activity.reloadIntent);
        activity.finish();
    }
}
