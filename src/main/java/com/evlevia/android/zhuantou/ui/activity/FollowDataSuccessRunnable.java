/*
 * Applies a loaded follow-list page on the UI thread. It appends the page to the adapter and
 * enables load-more only when has_more is non-zero and pass_back is present. It shows an
 * empty-list message when no people are listed, then sends message 1001 to the UI handler.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;

final class FollowDataSuccessRunnable implements Runnable {

    final FollowDataCallback outer;

    FollowDataSuccessRunnable(FollowDataCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.adapter.appendFollows(outer.activity.followListData);
        // For example, has_more 1 with a non-null pass_back keeps paging on, while has_more 0
        // stops refresh and load-more and disables paging.
        if (outer.activity.followListData != null && outer.activity.followListData.getHas_more() != 0
                && outer.activity.followListData.getPass_back() != null) {
            outer.activity.listView.setPullLoadEnable(true);
        } else {
            outer.activity.listView.stopRefresh();
            outer.activity.listView.stopLoadMore();
            outer.activity.listView.setPullLoadEnable(false);
        }
        if (outer.activity.followListData == null || outer.activity.followListData.getPerson_list().size() <= 0) {
            outer.activity.loadFailLayout.setVisibility(View.VISIBLE);
            outer.activity.loadFailText.setText("您还没有关注的人哦");
            outer.activity.loadFailImage.setImageResource(R.drawable.me_user_list_empt);
            outer.activity.loadFailed = false;
        }
        outer.activity.uiHandler.sendEmptyMessage(1001);
    }
}
