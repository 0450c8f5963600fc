/*
 * Opens the discovery web activity's share popup through its static showSharePopup helper whenever
 * the attached view is clicked.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DiscoveryJumpClickListener implements View.OnClickListener {
    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpClickListener(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DiscoveryJumpWebActivity.showSharePopup(activity);
    }
}
