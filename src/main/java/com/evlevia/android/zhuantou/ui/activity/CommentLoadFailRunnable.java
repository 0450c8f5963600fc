/*
 * Ends a failed comment load on the UI thread. It stops the pull-to-refresh animation and hides
 * the loading indicator.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.util.NetworkUtils;

final class CommentLoadFailRunnable implements Runnable {
    final CommentLoadCallback listener;

    CommentLoadFailRunnable(CommentLoadCallback followcallback) {
        this.listener = followcallback;
    }

    @Override
    public void run() {
        listener.activity.refreshLayout.refreshComplete();
        listener.activity.dismissLoading();
        // The failure layout with the no-network image appears only when no network is available.
        // If a network is present, the current view stays as it is and loadFailed keeps its old
        // value.
        if (!NetworkUtils.isNetworkAvailable(listener.activity)) {
            listener.activity.loadFailLayout.setVisibility(View.VISIBLE);
            listener.activity.loadFailImage.setImageResource(R.drawable.no_network);
            listener.activity.loadFailText.setText(listener.activity.context.getString(R.string.follow_loading_erro));
            listener.activity.loadFailed = true;
        }
    }
}
