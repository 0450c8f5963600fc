/*
 * Forwards a click to OrderRefuseReasonActivity.commitRefuse. The reason text and id it sends are
 * the ones ReasonPickListener stored on the activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/** Sends the refusal with the picked reason. */
final class CommitClickListener implements View.OnClickListener {

    final OrderRefuseReasonActivity activity;

    CommitClickListener(OrderRefuseReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.commitRefuse();
    }
}
