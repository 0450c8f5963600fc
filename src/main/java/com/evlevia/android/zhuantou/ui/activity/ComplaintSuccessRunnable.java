/*
 * Runs on the UI thread after a successful complaint submission and closes the complaint edit
 * dialog, reached through the result listener and its parent submit listener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

final class ComplaintSuccessRunnable implements Runnable {

    final OrderComplaintResultListener listener;
    final Object data;

    ComplaintSuccessRunnable(OrderComplaintResultListener listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        Context context = listener.parent.menuListener.activity.context;
        listener.parent.dialog.hideAndDismiss();
    }

}
