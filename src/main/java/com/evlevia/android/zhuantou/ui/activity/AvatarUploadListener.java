/*
 * Receives upload task events for the avatar and records the outcome on
 * RegisterProfileBaseInfoActivity. Success stores the returned file URL in avatarUrl, failure
 * resets it to null, and both hide the loading indicator.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.evlevia.android.zhuantou.log.LogFileWriter;

/**
 * A callback to be invoked when uploading avatar
 */
final class AvatarUploadListener implements IUploadTaskListener {
    final RegisterProfileBaseInfoActivity activity;

    AvatarUploadListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadSucceed(FileInfo fileInfo) {
        // fileInfo.url is the address reported by the upload service for the stored file.
        activity.avatarUrl = fileInfo.url;
        activity.dismissLoading();
        String tag = RegisterProfileBaseInfoActivity.TAG;
        new StringBuilder("upload succeed: ").append(fileInfo.url);
        LogFileWriter.init();
    }

    @Override
    public final void onUploadProgress(long totalSize, long uploadSize) {
        String tag = RegisterProfileBaseInfoActivity.TAG;
        new StringBuilder("上传进度: ").append((long) (100L * uploadSize / (totalSize * 1.0F))).append("%");
        LogFileWriter.init();
    }

    /**
     * State changes are ignored; only the success and failure callbacks change the activity.
     */
    @Override
    public final void onUploadStateChange(ITask.TaskState state) {
    }

    @Override
    public final void onUploadFailed(int errorId, String errorDesc) {
        // Resetting to null means a failed upload leaves no earlier URL in place.
        activity.avatarUrl = null;
        activity.dismissLoading();
        String tag = RegisterProfileBaseInfoActivity.TAG;
        new StringBuilder("上传结果:失败! ret:").append(errorId).append(" msg:").append(errorDesc);
        LogFileWriter.init();
    }
}
