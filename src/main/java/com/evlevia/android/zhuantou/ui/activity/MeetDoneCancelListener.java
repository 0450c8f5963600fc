/*
 * Click handler for the cancel button of the meeting confirmation dialog. It calls dismissDialog
 * and sends nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/** Not yet: the dialog closes. */
final class MeetDoneCancelListener implements View.OnClickListener {

    final OrderConversationActivity activity;

    MeetDoneCancelListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDialog();
    }
}
