/*
 * Stores the loaded comment data in CommentsActivity and asks uiHandler to refresh the screen with
 * message 1001. It also hides any earlier failure layout.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

final class CommentLoadSuccessRunnable implements Runnable {
    final CommentLoadCallback listener;
    final Object item;

    CommentLoadSuccessRunnable(CommentLoadCallback followcallback, Object obj) {
        this.listener = followcallback;
        this.item = obj;
    }

    @Override
    public void run() {
        // The cast expects a CommentTotalEntity; any other object throws a ClassCastException on
        // the UI thread.
        listener.activity.commentTotal = (CommentTotalEntity) item;
        // Removing pending 1001 messages first keeps at most one in the queue, so quick repeated
        // loads lead to a single update.
        listener.activity.uiHandler.removeMessages(1001);
        listener.activity.uiHandler.sendEmptyMessage(1001);
        listener.activity.loadFailLayout.setVisibility(View.GONE);
    }
}
