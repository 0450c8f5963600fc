/*
 * Hides the discovery web activity's right layout; because it is a Runnable, it can be posted to
 * run later on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DiscoveryJumpHideRunnable implements Runnable {
    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpHideRunnable(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.rightLayout.setVisibility(View.GONE);
    }
}
