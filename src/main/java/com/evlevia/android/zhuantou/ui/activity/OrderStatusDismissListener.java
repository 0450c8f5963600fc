/*
 * Click handler that only closes the dialog on the OrderStatusActivity reached through its
 * AcceptInviteClickListener, sending no request.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class OrderStatusDismissListener implements View.OnClickListener {

    final AcceptInviteClickListener owner;

    OrderStatusDismissListener(AcceptInviteClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.dismissDialog();
    }
}
