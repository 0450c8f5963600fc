/*
 * Result listener for a request on the order conversation screen: success posts ORDER_INFO_REFRESH
 * over EventBus, while failure moves to the UI thread to hide loading and toast the returned
 * message.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.OrderEvent;

final class OrderConversationDataListener implements ItemListener {

    final OrderConversationActivity activity;

    OrderConversationDataListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        // 推送到orderInfo去更新
        EventBus.getDefault().post(OrderEvent.ORDER_INFO_REFRESH);
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {
        activity.runOnUiThread(new OrderConversationRefreshRunnable(this, result));
    }

}
