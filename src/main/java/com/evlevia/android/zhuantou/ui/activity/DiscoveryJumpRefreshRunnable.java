/*
 * Clears the activity's stored share data and reloads the WebView; once the new page finishes, the
 * page-finished runnable asks it for fresh share info.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class DiscoveryJumpRefreshRunnable implements Runnable {

    final DiscoveryJumpRefreshHandler outer;

    DiscoveryJumpRefreshRunnable(DiscoveryJumpRefreshHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        DiscoveryJumpWebActivity.clearShareEntity(outer.activity);
        outer.activity.webView.reload();
    }
}
