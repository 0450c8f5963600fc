package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class OrderStatusConfirmListener implements View.OnClickListener {

    final AcceptInviteClickListener owner;

    OrderStatusConfirmListener(AcceptInviteClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before requestOrderAction runs on the same OrderStatusActivity.
        owner.activity.dismissDialog();
        OrderStatusActivity.requestOrderAction(owner.activity);
    }
}
