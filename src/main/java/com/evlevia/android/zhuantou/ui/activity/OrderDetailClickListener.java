/*
 * Click handler that starts OrderStatusActivity with the chat's orderId under the extra key
 * "order_id", the same key RecommendClickListener uses.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/** The chat screen's order row opens the order's status screen. */
final class OrderDetailClickListener implements View.OnClickListener {

    final OrderConversationActivity activity;

    OrderDetailClickListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, OrderStatusActivity.class);
        // orderId is read at click time, not when the listener is made.
        intent.putExtra("order_id", activity.orderId);
        activity.startActivity(intent);
    }
}
