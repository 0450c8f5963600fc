/*
 * Runs on the UI handler with a loaded order page: it passes the page to showOrders, then
 * refreshes the no-bill and login tips; data must be a MeetOrderPageEntity or the cast throws.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.model.entity.MeetOrderPageEntity;

final class MeetOrderPageUpdateTask implements Runnable {

    final MeetOrderPageCallback callback;
    final Object data;

    MeetOrderPageUpdateTask(MeetOrderPageCallback callback, Object data){
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        callback.fragment.showOrders((MeetOrderPageEntity) data);
        callback.fragment.refreshNoBillTips();
        callback.fragment.refreshLoginTips();
    }
}
