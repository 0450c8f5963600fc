/*
 * UI-thread task that shows the failure payload as a toast; the payload is cast to String, so any
 * other type throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class OrderStatusFailRunnable implements Runnable {

    final OrderStatusCallback2 callback;

    final Object payload;

    OrderStatusFailRunnable(OrderStatusCallback2 callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        callback.activity.showToast(callback.activity.activityContext, (String) payload);
    }
}
