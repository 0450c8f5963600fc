package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * Pull-to-refresh hook for the profile screen.
 */
class PullRefreshHandler implements in.srain.cube.views.ptr.c_2 {

    final ProfileEnterpriserDetailActivity activity;

    PullRefreshHandler(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    /**
     * Clears profileHome before reloading, so it stays null until the new response arrives.
     */
    public final void a() {
        this.activity.profileHome = null;
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * The answer depends only on the activity's scroll view. The passed view is ignored.
     */
    public final boolean a(View view) {
        return in.srain.cube.views.ptr.a_2.b(this.activity.scrollView);
    }
}
