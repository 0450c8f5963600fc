/*
 * Drives pull-to-refresh for the discovery web page. A refresh is allowed only when the WebView,
 * rather than the content view passed in, can be pulled down. A started refresh posts a runnable
 * to the WebView that clears the share data and reloads the page.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DiscoveryJumpRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {

    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpRefreshHandler(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        activity.webView.post(new DiscoveryJumpRefreshRunnable(this));
    }

    @Override
    public final boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.webView, header);
    }
}
