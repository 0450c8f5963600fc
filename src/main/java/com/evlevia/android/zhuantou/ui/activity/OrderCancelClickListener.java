/*
 * Confirm button of the cancel-order dialog: closes the dialog, then asks UserManager to cancel
 * the activity's current orderId, with the outcome routed to an OrderCancelResultListener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;

final class OrderCancelClickListener implements View.OnClickListener {

    final OrderConversationMenuListener menuListener;

    OrderCancelClickListener(OrderConversationMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(View v) {
        menuListener.activity.dismissDialog();
        UserManager.getInstance().cancelOrder(menuListener.activity.orderId, new OrderCancelResultListener(this));
    }

}
