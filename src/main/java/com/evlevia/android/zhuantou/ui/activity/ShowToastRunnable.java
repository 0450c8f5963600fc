/*
 * Runnable for the upload flow that closes the loading indicator and shows the message it was
 * given as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class ShowToastRunnable implements Runnable {
    final Object message;
    final UploadSignCallback owner;

    ShowToastRunnable(UploadSignCallback callback, Object obj) {
        owner = callback;
        message = obj;
    }

    @Override
    public final void run() {
        owner.activity.dismissLoading();
        // The message is cast to String only when run executes, so a non-String value throws
        // ClassCastException at that point.
        owner.activity.showToast(owner.activity.activityContext, (String)message);
    }
}
