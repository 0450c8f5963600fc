/*
 * Runs on the UI thread for the callback's removed path: it sends message 1003 to the activity's
 * UI handler, then shows the result object, which must be a String, as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class DateQuestionResultRunnable implements Runnable {

    final DateQuestionApiCallback outer;

    final Object result;

    DateQuestionResultRunnable(DateQuestionApiCallback outer, Object object) {
        this.outer = outer;
        this.result = object;
    }

    @Override
    public final void run() {
        outer.activity.uiHandler.sendEmptyMessage(1003);
        outer.activity.showToast(outer.activity.context, (String) result);
    }

}
