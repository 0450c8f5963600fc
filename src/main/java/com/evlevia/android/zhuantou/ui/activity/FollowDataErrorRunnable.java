/*
 * Runs on the UI thread for the follow-list callback's removed path: it ends refresh and
 * load-more, and shows a no-network layout when the device is offline.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.util.NetworkUtils;

final class FollowDataErrorRunnable implements Runnable {

    final FollowDataCallback outer;

    FollowDataErrorRunnable(FollowDataCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.dismissLoading();
        outer.activity.listView.stopRefresh();
        outer.activity.listView.stopLoadMore();
        // An empty adapter has nothing to page through, so load-more is switched off; a null
        // adapter skips this step.
        if (outer.activity.adapter != null && 0 == outer.activity.adapter.getCount()) {
            outer.activity.listView.setPullLoadEnable(false);
        }
        if (!NetworkUtils.isNetworkAvailable(outer.activity)) {
            outer.activity.loadFailLayout.setVisibility(View.VISIBLE);
            outer.activity.loadFailText.setText(outer.activity.context.getString(R.string.follow_loading_erro));
            outer.activity.loadFailImage.setBackgroundResource(R.drawable.no_network);
            // Setting loadFailed to true marks the network-error state, as opposed to the
            // empty-list state, which sets it to false.
            outer.activity.loadFailed = true;
        }
    }
}
