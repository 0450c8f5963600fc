package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DiscoveryJumpRefreshHandler implements in.srain.cube.views.ptr.c_2 {

    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpRefreshHandler(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The refresh is posted to the WebView so the reload runs on its thread.
     */
    @Override
    public final void a() {
        activity.webView.post(new DiscoveryJumpRefreshRunnable(this));
    }

    @Override
    public final boolean a(View content) {
        return in.srain.cube.views.ptr.a_2.b(activity.webView);
    }
}
