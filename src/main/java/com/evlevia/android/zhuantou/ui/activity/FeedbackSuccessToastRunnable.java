/*
 * Shows the success value of the feedback request as a short toast and closes the dialog. The
 * value is cast to String, so any other type throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.widget.Toast;

class FeedbackSuccessToastRunnable implements Runnable {
    final FeedbackSubmitCallback outer;
    final Object message;

    FeedbackSuccessToastRunnable(FeedbackSubmitCallback outer, Object message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.outer.outer.activity.context, (String) this.message, Toast.LENGTH_SHORT).show();
        this.outer.outer.dialog.hideAndDismiss();
    }
}
