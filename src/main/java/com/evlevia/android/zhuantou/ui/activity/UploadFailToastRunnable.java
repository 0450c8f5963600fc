/*
 * Runs on the UI thread after an upload fails. It hides the loading indicator and shows the error
 * message from onUploadFailed as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

/**
 * 上传结果失败
 */
final class UploadFailToastRunnable implements Runnable {

    final AuthUploadTaskListener listener;
    final String message;

    UploadFailToastRunnable(AuthUploadTaskListener listener, String msgg) {
        this.listener = listener;
        this.message = msgg;
    }

    public void run() {
        listener.activity.dismissLoading();
        listener.activity.showToast(listener.activity.context, message);
    }
}
