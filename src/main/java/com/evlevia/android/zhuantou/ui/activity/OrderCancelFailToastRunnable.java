/*
 * Shows the message from a failed order cancellation as a short toast on the UI thread; the
 * message must be a String or null, or the cast throws.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.widget.Toast;

final class OrderCancelFailToastRunnable implements Runnable {

    final OrderCancelResultListener listener;
    final Object message;

    OrderCancelFailToastRunnable(OrderCancelResultListener listener, Object message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(listener.listener.menuListener.activity.context, (String) message, Toast.LENGTH_SHORT).show();
    }

}
