/*
 * Click handler for the OK button of the meeting dialog. The dialog is dismissed before
 * confirmMeetDone runs, so it is gone whatever that call shows next.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/** Confirmed: the dialog closes and the meeting is marked done. */
final class MeetDoneConfirmListener implements View.OnClickListener {

    final OrderConversationActivity activity;

    MeetDoneConfirmListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDialog();
        activity.confirmMeetDone();
    }
}
