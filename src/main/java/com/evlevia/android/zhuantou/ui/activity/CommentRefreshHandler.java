package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class CommentRefreshHandler implements in.srain.cube.views.ptr.c_2 {
    final CommentsActivity activity;

    CommentRefreshHandler(CommentsActivity commentsactivity) {
        this.activity = commentsactivity;
    }

    /**
     * Both methods delegate: one to refreshLayout, the other to a static helper in the ptr
     * package.
     */
    @Override
    public void a() {
        activity.refreshLayout.c();
    }

    @Override
    public boolean a(View view) {
        return in.srain.cube.views.ptr.a_2.b(view);
    }
}
