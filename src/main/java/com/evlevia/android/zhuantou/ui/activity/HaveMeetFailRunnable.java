/*
 * Runs on the UI thread after a failed have-meet list request, closing the loading dialog and
 * ending both the refresh and the load-more gestures on the list.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.util.NetworkUtils;

final class HaveMeetFailRunnable implements Runnable {
    
    HaveMeetFailRunnable(HaveMeetResultCallback resultcallback) {
        callback = resultcallback;
    }

    @Override
    public final void run() {
        callback.activity.dismissLoading();
        callback.activity.listView.stopRefresh();
        callback.activity.listView.stopLoadMore();
        // When an adapter exists but holds no rows, load-more is switched off so the user cannot
        // page past an empty list.
        if(callback.activity.adapter != null && callback.activity.adapter.getCount() == 0)
        	callback.activity.listView.setPullLoadEnable(false);
        // The failure panel appears only when no network is available, and loadFailed is then set
        // to true; other failures leave the list as it was.
        if(!NetworkUtils.isNetworkAvailable(callback.activity)) {
        	callback.activity.loadFailLayout.setVisibility(View.VISIBLE);
        	callback.activity.loadFailText.setText(callback.activity.context.getString(R.string.follow_loading_erro));
            callback.activity.loadFailImage.setBackgroundResource(R.drawable.no_network);
            callback.activity.loadFailed = true;
        }
    }

    final HaveMeetResultCallback callback;
}
