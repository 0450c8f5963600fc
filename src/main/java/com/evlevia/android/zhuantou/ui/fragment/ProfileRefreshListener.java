/*
 * Connects the ExpertFragment pull-to-refresh frame: a pull is allowed only while the fragment's
 * scroll view is at its top, and a started refresh shows the refreshing state and then posts a
 * ProfileRefreshTask.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class ProfileRefreshListener implements in.srain.cube.views.ptr.PtrHandler {
    final ExpertFragment fragment;

    ProfileRefreshListener(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        ExpertFragment.showRefreshing(fragment);
        fragment.postToUi(new ProfileRefreshTask(this));
    }

    @Override
    public final boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View view, View header) {
        // Checks fragment.scrollView rather than the content view passed in, so the scroll view's
        // position alone decides.
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.scrollView, header);
    }
}
