/*
 * Runs on the UI thread after a failed list load. It closes the loading and both list indicators,
 * and turns off load-more for an empty list. It shows the no-network panel only when the network
 * is down.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.util.NetworkUtils;

final class FollowRefreshFailRunnable implements Runnable {
    
    FollowRefreshFailRunnable(FollowRefreshCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        owner.activity.dismissLoading();
        owner.activity.listView.stopRefresh();
        owner.activity.listView.stopLoadMore();
        if(owner.activity.adapter != null && owner.activity.adapter.getCount() == 0)
            owner.activity.listView.setPullLoadEnable(false);
        if(!NetworkUtils.isNetworkAvailable(owner.activity))
        {
            owner.activity.loadFailLayout.setVisibility(View.VISIBLE);
            owner.activity.loadFailText.setText(owner.activity.context.getString(R.string.follow_loading_erro));
            owner.activity.loadFailImage.setBackgroundResource(R.drawable.no_network);
            owner.activity.loadFailed = true;
        }
    }

    final FollowRefreshCallback owner;
}
