/*
 * On click, opens the activity's two-button dialog with the confirmation text. The cancel button
 * and the OK button each get a listener built from this one, and each of those listeners receives
 * this instance.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;

/** Accepting an invitation asks for confirmation first. */
final class AcceptInviteClickListener implements View.OnClickListener {

    final OrderStatusActivity activity;

    AcceptInviteClickListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialogWithButtons("确认接受约见吗？", R.string.cancel, new OrderStatusDismissListener(this),
                R.string.ok, new OrderStatusConfirmListener(this));
    }
}
