/*
 * Receives follow-list results: the added path stores the FollowListEntity on the activity and
 * posts FollowDataSuccessRunnable to the UI thread, and the removed path posts
 * FollowDataErrorRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

final class FollowDataCallback implements ItemListener {

    final FollowActivity activity;

    FollowDataCallback(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int what, Object object) {
        activity.followListData = (FollowListEntity) object;
        activity.runOnUiThread(new FollowDataSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int what, Object object) {
        activity.runOnUiThread(new FollowDataErrorRunnable(this));
    }
}
