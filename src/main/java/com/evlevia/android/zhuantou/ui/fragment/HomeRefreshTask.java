/*
 * When run, reloads the ExpertFragment list first and then loads more orders, in that order.
 */
package com.evlevia.android.zhuantou.ui.fragment;

final class HomeRefreshTask implements Runnable {
    final ExpertFragment fragment;

    HomeRefreshTask(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.reloadList();
        fragment.loadMoreOrders();
    }
}
