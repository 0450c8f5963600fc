/*
 * Shows a follow-list request's failure message as a toast on the UI thread. The message must be a
 * String, or the cast throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

class FollowListErrorRunnable implements Runnable {

    final FollowListCallback callback;
    final Object message;

    FollowListErrorRunnable(FollowListCallback followListCallback, Object obj) {
        this.callback = followListCallback;
        this.message = obj;
    }

    public final void run() {
        this.callback.activity.showToast(this.callback.activity.context, (String) this.message);
    }
}
