/*
 * UI-thread task that shows the success payload, cast to String, as a toast in the activity
 * context and changes no other state.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class OrderStatusSuccessRunnable implements Runnable {

    final OrderStatusCallback2 callback;

    final Object payload;

    OrderStatusSuccessRunnable(OrderStatusCallback2 callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        callback.activity.showToast(callback.activity.activityContext, (String) payload);
    }
}
