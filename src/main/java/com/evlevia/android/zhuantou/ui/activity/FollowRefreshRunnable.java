/*
 * Applies refreshed follow-list data on the UI thread, following the same steps as
 * FollowDataSuccessRunnable: append to the adapter, set load-more from has_more and pass_back,
 * show the empty message when no people are listed, and send message 1001.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;

final class FollowRefreshRunnable implements Runnable {
    final FollowRefreshCallback outer;

    FollowRefreshRunnable(FollowRefreshCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.adapter.appendFollows(outer.activity.followListData);

        if (outer.activity.followListData != null && outer.activity.followListData.getHas_more() != 0
                && outer.activity.followListData.getPass_back() != null) {
            outer.activity.listView.setPullLoadEnable(true);
        } else {
            outer.activity.listView.stopRefresh();
            outer.activity.listView.stopLoadMore();
            outer.activity.listView.setPullLoadEnable(false);
        }

        // Because the null check comes first, getPerson_list() is only called on a non-null
        // payload; setting loadFailed to false marks the empty state rather than an error.
        if (outer.activity.followListData == null || outer.activity.followListData.getPerson_list().size() <= 0) {
            outer.activity.loadFailLayout.setVisibility(View.VISIBLE);
            outer.activity.loadFailText.setText("您还没有关注的人哦");
            outer.activity.loadFailImage.setImageResource(R.drawable.me_user_list_empt);
            outer.activity.loadFailed = false;
        }

        outer.activity.uiHandler.sendEmptyMessage(1001);
    }

}
