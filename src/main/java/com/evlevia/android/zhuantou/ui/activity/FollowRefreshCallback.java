/*
 * Receives follow-list refresh results: the added path stores the FollowListEntity on the activity
 * and posts FollowRefreshRunnable to the UI thread, and the removed path posts
 * FollowRefreshFailRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

final class FollowRefreshCallback implements ItemListener {
    final FollowActivity activity;

    FollowRefreshCallback(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int what, Object object) {
        activity.followListData = ((FollowListEntity) object);
        activity.runOnUiThread(new FollowRefreshRunnable(this));
    }

    @Override
    public final void onItemRemoved(int what, Object object) {
        activity.runOnUiThread(new FollowRefreshFailRunnable(this));
    }

}
