/*
 * Click handler that shows OrderRefuseReasonActivity's reasonPicker, which must be built before a
 * click. ReasonPickListener handles the pick.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/** Opens the refusal reasons. */
final class ReasonSelectClickListener implements View.OnClickListener {

    final OrderRefuseReasonActivity activity;

    ReasonSelectClickListener(OrderRefuseReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reasonPicker.show();
    }
}
