/*
 * Runs the refresh that ProfileRefreshListener starts: the order list is redrawn, more orders are
 * loaded, and the expert list is reloaded only while PreferenceStore.isShowExperts is true.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.i.PreferenceStore;

final class ProfileRefreshTask implements Runnable {
    final ProfileRefreshListener listener;

    ProfileRefreshTask(ProfileRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.orderAdapter.notifyDataSetChanged();
        listener.fragment.loadMoreOrders();
        if (PreferenceStore.isShowExperts())
            listener.fragment.reloadList();
    }
}
