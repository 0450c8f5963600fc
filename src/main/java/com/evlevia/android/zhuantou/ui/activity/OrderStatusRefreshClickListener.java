/*
 * Click handler that passes OrderStatusActivity to its static startPay. It holds no state besides
 * that screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/** The pay button opens the payment screen. */
final class OrderStatusRefreshClickListener implements View.OnClickListener {

    final OrderStatusActivity activity;

    OrderStatusRefreshClickListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OrderStatusActivity.startPay(activity);
    }
}
