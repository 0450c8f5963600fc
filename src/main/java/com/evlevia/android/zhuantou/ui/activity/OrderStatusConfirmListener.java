package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class OrderStatusConfirmListener implements View.OnClickListener {

    final AcceptInviteClickListener owner;

    OrderStatusConfirmListener(AcceptInviteClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before access$5100 runs on the same OrderStatusActivity.
        owner.activity.dismissDialog();
        OrderStatusActivity.access$5100(owner.activity);
    }
}
