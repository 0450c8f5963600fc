/*
 * Receives the order cancellation result and uses runOnUiThread so the toast appears on the UI
 * thread whichever thread calls back: onItemAdded posts the success runnable, onItemRemoved the
 * failure runnable, each carrying the result as its message.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class OrderCancelResultListener implements ItemListener {

    final OrderCancelClickListener listener;

    OrderCancelResultListener(OrderCancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        listener.menuListener.activity.runOnUiThread(new OrderCancelSuccessToastRunnable(this, result));
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {
        listener.menuListener.activity.runOnUiThread(new OrderCancelFailToastRunnable(this, result));
    }

}
