/*
 * Runs loadProfileData for PullRefreshHandler once a pull-to-refresh begins, after profileHome has
 * been cleared.
 */
package com.evlevia.android.zhuantou.ui.activity;

class RefreshRunnable implements Runnable {

    final PullRefreshHandler handler;

    RefreshRunnable(PullRefreshHandler pullRefreshHandler) {
        this.handler = pullRefreshHandler;
    }

    public final void run() {
        this.handler.activity.loadProfileData();
    }
}
