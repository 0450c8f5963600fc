/*
 * Loads the order for the conversation screen: success stores the order and its first chat id,
 * then signals the UI handler with 1002; failure signals 1003 and toasts the returned message.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;

final class OrderConversationOrderListener implements ItemListener {

    final OrderConversationActivity activity;

    OrderConversationOrderListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        activity.order = (MeetOrder) result;
        if (activity.order != null) {
            // get(0) expects a non-empty chat id list; an empty list throws
            // IndexOutOfBoundsException.
            activity.chatId = activity.order.getChat_ids().get(0);
        }

        activity.uiHandler.sendEmptyMessage(1002);
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {
        activity.uiHandler.sendEmptyMessage(1003);
        activity.showToast(activity.context, (String) result);
    }

}
