/*
 * Pull-to-refresh handler for the profile screen. Starting a refresh clears profileHome and
 * reloads it on the UI thread. Pulling is allowed only when the activity's scrollView can be
 * pulled down.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class PullRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {

    final ProfileEnterpriserDetailActivity activity;

    PullRefreshHandler(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        this.activity.profileHome = null;
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }

    public final boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View view, View header) {
        // The activity's scrollView is checked here instead of the content view passed in.
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.scrollView, header);
    }
}
