/*
 * Receives the follow-list request result. Success stores the FollowListEntity on the activity,
 * and both outcomes send message 1006 to uiHandler. Failure also shows the error message in a
 * toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Message;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

class FollowListCallback implements ItemListener {

    final ProfileEnterpriserDetailActivity activity;

    FollowListCallback(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onItemAdded(int i, Object obj) {
        // The field is set before sending, so the handler sees the new list when it handles 1006.
        this.activity.followList = (FollowListEntity) obj;
        Message message = this.activity.uiHandler.obtainMessage(1006);
        this.activity.uiHandler.sendMessage(message);
    }

    public final void onItemRemoved(int i, Object obj) {
        this.activity.uiHandler.sendEmptyMessage(1006);
        this.activity.runOnUiThread(new FollowListErrorRunnable(this, obj));
    }
}
