/*
 * Receives the outcome of an upload task for AuthStatusActivity. On success it stores the returned
 * URL in the activity's uploadPath and submits the authentication. On failure it clears uploadPath
 * and posts a toast to the UI thread. Each callback also builds a progress or result text and
 * calls LogFileWriter.init().
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.evlevia.android.zhuantou.log.LogFileWriter;

/**
 * 进行上传
 */
final class AuthUploadTaskListener implements IUploadTaskListener {
    final AuthStatusActivity activity;

    AuthUploadTaskListener(AuthStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSucceed(FileInfo fileInfo) {
        // Set before submitAuth runs, so the new URL is already in place when the submission
        // starts.
        activity.uploadPath = fileInfo.url;
        AuthStatusActivity.submitAuth(activity);
        String tag = AuthStatusActivity.TAG;
        new StringBuilder("upload succeed: ").append(fileInfo.url);
        LogFileWriter.init();
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMsg) {
        // Cleared so that a failed upload leaves no earlier URL behind.
        activity.uploadPath = null;
        // Posted through runOnUiThread so that dismissLoading and the toast in
        // UploadFailToastRunnable run on the main thread.
        activity.runOnUiThread(new UploadFailToastRunnable(this, errorMsg));
        String tag = AuthStatusActivity.TAG;
        new StringBuilder("上传结果:失败! ret:").append(errorCode).append(" msg:").append(errorMsg);
        LogFileWriter.init();
    }

    @Override
    public void onUploadProgress(long totalSize, long sendSize) {
        String tag = AuthStatusActivity.TAG;
        // Multiplying by 1.0f makes the division floating point. For example, 2500 of 10000 bytes
        // gives 250000 / 10000.0f = 25.0, which is cast to 25. If totalSize is 0, the division
        // gives Infinity or NaN before the cast.
        long percent = (long) (100L * sendSize / (totalSize * 1.0f));
        new StringBuilder("上传进度: ").append(percent).append("%");
        LogFileWriter.init();
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {
    }
}
