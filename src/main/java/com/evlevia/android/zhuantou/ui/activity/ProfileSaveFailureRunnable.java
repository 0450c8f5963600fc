/*
 * Runs on the UI thread after a failed base-info save; it hides the loading indicator and shows
 * the message.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class ProfileSaveFailureRunnable implements Runnable {
    final Object object;
    final BaseInfoSaveCallback parent;

    ProfileSaveFailureRunnable(BaseInfoSaveCallback parent, Object object) {
        this.parent = parent;
        this.object = object;
    }

    @Override
    public final void run() {
        parent.activity.dismissLoading();
        // object must be a String (or null).
        parent.activity.showToast(parent.activity.context, (String) object);
    }
}
