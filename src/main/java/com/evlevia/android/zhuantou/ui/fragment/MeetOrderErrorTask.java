/*
 * Runs on the UI handler when a meet-order page fails to load: it ends the refresh on
 * refreshLayout2 and hides loadMoreLayout so neither stays in its loading state.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class MeetOrderErrorTask implements Runnable {

    final MeetOrderPageCallback callback;

    MeetOrderErrorTask(MeetOrderPageCallback callback){
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshLayout2.refreshComplete();
        callback.fragment.loadMoreLayout.setVisibility(View.GONE);
    }

}
