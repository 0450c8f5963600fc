/*
 * Stores the loaded order on OrderStatusActivity and signals the result by message number through
 * the activity's uiHandler, which does the screen work.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;

/**
 * The order's load: the order is kept and the screen is bound to it (1002); a failure closes the
 * loading (1004) and shows the server's message.
 */
final class OrderStatusCallback implements ItemListener {

    final OrderStatusActivity activity;

    OrderStatusCallback(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        // The order is set before message 1002 is sent, so the handler finds it. A result that is
        // not a MeetOrder throws ClassCastException here.
        activity.order = (MeetOrder) result;
        activity.uiHandler.sendEmptyMessage(1002);
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {
        activity.uiHandler.sendEmptyMessage(1004);
        activity.showToast(activity.context, String.valueOf(result));
    }
}
