/*
 * Cancel button of the cancel-order confirmation: it only dismisses the activity's dialog and
 * leaves the order untouched.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class OrderDialogCancelClickListener implements View.OnClickListener {

    final OrderConversationMenuListener menuListener;

    OrderDialogCancelClickListener(OrderConversationMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(View v) {
        menuListener.activity.dismissDialog();
    }

}
