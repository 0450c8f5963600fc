/*
 * Receives results for the date-question screen. The added path stores the String payload as
 * timeValue and sends message 1002 to the UI handler. The removed path posts
 * DateQuestionResultRunnable to the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class DateQuestionApiCallback implements ItemListener {
    final DateQuestionActivity activity;

    DateQuestionApiCallback(DateQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int what, Object object) {
        activity.timeValue = (String) object;
        activity.uiHandler.sendEmptyMessage(1002);
    }

    @Override
    public final void onItemRemoved(int what, final Object object) {
        activity.runOnUiThread(new DateQuestionResultRunnable(this, object));
    }

}
