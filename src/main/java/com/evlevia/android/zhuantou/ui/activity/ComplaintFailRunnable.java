/*
 * Runs on the UI thread after a failed complaint submission and closes the complaint edit dialog,
 * reached through the result listener and its parent submit listener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

final class ComplaintFailRunnable implements Runnable {

    final OrderComplaintResultListener listener;

    ComplaintFailRunnable(OrderComplaintResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = listener.parent.menuListener.activity.context;
        listener.parent.dialog.hideAndDismiss();
    }

}
