/*
 * Handles a failed feedback request on the UI thread: shows a fixed short toast and closes the
 * dialog, reaching both through the chain of outer references.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.widget.Toast;

class FeedbackFailToastRunnable implements Runnable {
    final FeedbackSubmitCallback outer;

    FeedbackFailToastRunnable(FeedbackSubmitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.outer.outer.activity.context, "服务器连接异常请稍后再试", Toast.LENGTH_SHORT).show();
        this.outer.outer.dialog.hideAndDismiss();
    }
}
