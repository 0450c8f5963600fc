/*
 * Click handler that opens OrderRefuseReasonActivity for the current order, passing the activity's
 * orderId under the "order_id" extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class OrderRefuseClickListener implements View.OnClickListener {

    final OrderStatusActivity activity;

    OrderRefuseClickListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // orderId is read at click time, not at construction, so later changes to it are picked
        // up.
        intent.putExtra("order_id", activity.orderId);
        intent.setClass(activity.activityContext, OrderRefuseReasonActivity.class);
        activity.startActivity(intent);
    }
}
