package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.c_2;

/**
 * Refresh handler for MeetedActivity; each refresh reloads the comments.
 */
final class MeetedRefreshHandler implements c_2 {

    final MeetedActivity activity;

    MeetedRefreshHandler(MeetedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.loadComments();
    }

    @Override
    public final boolean a(View contentView) {
        // Whether a refresh may start is decided by a_2.b on the content view.
        return a_2.b(contentView);
    }

}
