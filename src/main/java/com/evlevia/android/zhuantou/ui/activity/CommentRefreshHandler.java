package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class CommentRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final CommentsActivity activity;

    CommentRefreshHandler(CommentsActivity commentsactivity) {
        this.activity = commentsactivity;
    }

    /**
     * Both methods delegate: one to refreshLayout, the other to a static helper in the ptr
     * package.
     */
    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View view, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, view, header);
    }
}
