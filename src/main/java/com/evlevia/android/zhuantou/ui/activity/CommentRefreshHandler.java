package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class CommentRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final CommentsActivity activity;

    CommentRefreshHandler(CommentsActivity commentsactivity) {
        this.activity = commentsactivity;
    }

    /**
     * A pull loads the comments again; the refresh ends when they arrive (message 1001) or fail.
     */
    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        activity.loadComments();
    }

    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View view, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, view, header);
    }
}
