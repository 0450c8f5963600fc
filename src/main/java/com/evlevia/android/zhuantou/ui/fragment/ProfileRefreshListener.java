package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class ProfileRefreshListener implements in.srain.cube.views.ptr.c_2 {
    final ExpertFragment fragment;

    ProfileRefreshListener(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // The refreshing state shows at once. The reload itself is posted as a separate task.
        ExpertFragment.showRefreshing(fragment);
        fragment.postToUi(new ProfileRefreshTask(this));
    }

    @Override
    public final boolean a(View view) {
        return in.srain.cube.views.ptr.a_2.b(fragment.scrollView);
    }
}
