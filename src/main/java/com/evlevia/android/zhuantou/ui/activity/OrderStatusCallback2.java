/*
 * Result callback for an order request: both outcomes first post empty message 1004 to the
 * activity's handler, then show the returned data as a toast on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class OrderStatusCallback2 implements ItemListener {

    final OrderStatusActivity activity;

    OrderStatusCallback2(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int address, Object data) {
        activity.uiHandler.sendEmptyMessage(1004);
        // runOnUiThread lets this callback arrive on any thread; data must be a String or null, or
        // the runnable's cast fails.
        activity.runOnUiThread(new OrderStatusSuccessRunnable(this, data));
    }

    @Override
    public final void onItemRemoved(int address, Object data) {
        activity.uiHandler.sendEmptyMessage(1004);
        activity.runOnUiThread(new OrderStatusFailRunnable(this, data));
    }
}
