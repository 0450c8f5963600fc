/*
 * Runs after a page finishes loading: it ends the pull-to-refresh indicator, calls the page's
 * pageShareInfo() and passes the result to the ZhuanTouAppBridge interface, clears the stored
 * share entity, then calls nativeBridgeReady() in the page.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class DiscoveryJumpPageFinishedRunnable implements Runnable {
    final DiscoveryJumpWebClient outer;

    DiscoveryJumpPageFinishedRunnable(DiscoveryJumpWebClient outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.refreshLayout.refreshComplete();
        outer.activity.webView.loadUrl("javascript:var info = pageShareInfo();window.ZhuanTouAppBridge.getPageShare(info);");
        DiscoveryJumpWebActivity.clearShareEntity(outer.activity);
        outer.activity.webView.loadUrl("javascript:nativeBridgeReady()");
    }
}
