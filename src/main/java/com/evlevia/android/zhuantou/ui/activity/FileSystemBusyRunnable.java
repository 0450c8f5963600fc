/*
 * Runnable for the upload flow: it hides the loading indicator and then shows a fixed toast on the
 * activity reached through UploadSignCallback.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class FileSystemBusyRunnable implements Runnable {
    final UploadSignCallback owner;

    FileSystemBusyRunnable(UploadSignCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        // The loading indicator is dismissed before the toast appears, so the spinner is gone by
        // the time the message shows.
        owner.activity.dismissLoading();
        owner.activity.showToast(owner.activity.activityContext, "\u6587\u4ef6\u7cfb\u7edf\u7e41\u5fd9");
    }
}
