/*
 * Both answers are moved to the UI thread, where the loading is closed before anything else
 * happens. Success broadcasts ORDER_INFO_REFRESH and leaves the screen open; failure toasts the
 * result.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.OrderEvent;

import de.greenrobot.event.EventBus;

/**
 * The acceptance's answer: on success the order screens reload the order; on failure the server's
 * message is shown.
 */
final class OrderActionCallback implements ItemListener {

    final OrderStatusActivity activity;

    OrderActionCallback(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                EventBus.getDefault().post(OrderEvent.ORDER_INFO_REFRESH);
            }
        });
    }

    @Override
    public final void onItemRemoved(int statusCode, final Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                activity.showToast(activity.context, String.valueOf(result));
            }
        });
    }
}
