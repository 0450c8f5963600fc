/*
 * Sends the result of a CommentsActivity comment load to the UI thread. onItemAdded passes the
 * loaded object to CommentLoadSuccessRunnable, and onItemRemoved starts CommentLoadFailRunnable.
 * The index argument is ignored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class CommentLoadCallback implements ItemListener {
    final CommentsActivity activity;

    CommentLoadCallback(CommentsActivity commentsactivity) {
        this.activity = commentsactivity;
    }

    @Override
    public void onItemAdded(int i, Object obj) {
        activity.runOnUiThread(new CommentLoadSuccessRunnable(this, obj));
    }

    @Override
    public void onItemRemoved(int i, Object obj) {
        activity.runOnUiThread(new CommentLoadFailRunnable(this));
    }
}
