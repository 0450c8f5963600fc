/*
 * Shows a profile-home request's failure message as a toast on the UI thread. The message must be
 * a String, or the cast throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

class ProfileHomeErrorRunnable implements Runnable {

    final ProfileHomeCallback callback;
    final Object message;

    ProfileHomeErrorRunnable(ProfileHomeCallback profileHomeCallback, Object obj) {
        this.callback = profileHomeCallback;
        this.message = obj;
    }

    public final void run() {
        this.callback.activity.showToast(this.callback.activity.context, (String) this.message);
    }
}
