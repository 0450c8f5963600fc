package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Refresh handler for CommentsActivity; each refresh reloads the comments.
 */
final class MeetedRefreshHandler implements PtrHandler {

    final CommentsActivity activity;

    MeetedRefreshHandler(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadComments();
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View contentView, View header) {
        // Whether a refresh may start is decided by PtrDefaultHandler.checkContentCanBePulledDown on the content view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, contentView, header);
    }

}
