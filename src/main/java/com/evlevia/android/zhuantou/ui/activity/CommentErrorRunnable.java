/*
 * Shows a comment-total request's failure message as a toast on the UI thread. The message object
 * must be a String, or the cast throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

class CommentErrorRunnable implements Runnable {

    final CommentTotalCallback callback;
    final Object message;

    CommentErrorRunnable(CommentTotalCallback commentTotalCallback, Object obj) {
        this.callback = commentTotalCallback;
        this.message = obj;
    }

    public final void run() {
        this.callback.activity.showToast(this.callback.activity.context, (String) this.message);
    }
}
