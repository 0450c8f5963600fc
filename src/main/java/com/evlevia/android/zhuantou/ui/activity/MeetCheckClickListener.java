/*
 * Opens a two-button dialog on OrderConversationActivity. OK goes to MeetDoneConfirmListener,
 * which sends the confirmation; cancel goes to MeetDoneCancelListener, which only closes the
 * dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;

/** "Confirm the meeting is done" asks once more before it is sent. */
final class MeetCheckClickListener implements View.OnClickListener {

    final OrderConversationActivity activity;

    MeetCheckClickListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialogWithButtons("确认已碰面", R.string.ok, new MeetDoneConfirmListener(activity),
                R.string.cancel, new MeetDoneCancelListener(activity));
    }
}
