/*
 * Error display for a work-card upload, run on the UI thread. It hides the loading indicator
 * first, then shows the message, which must be a String, as a toast using activityContext.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class ShowErrorRunnable implements Runnable {
    private final WorkCardUploadCallback owner;
    private final Object message;

    ShowErrorRunnable(WorkCardUploadCallback owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.activity.dismissLoading();
        owner.activity.showToast(owner.activity.activityContext, (String) message);
    }
}
