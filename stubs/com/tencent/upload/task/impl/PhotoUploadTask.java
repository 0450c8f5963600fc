package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

/** Stand-in for the cloud upload SDK's photo upload: the file, where it goes, who is told. */
public class PhotoUploadTask implements ITask {

    private final String filePath;
    private final IUploadTaskListener listener;
    private String bucket = "";
    private String fileId;
    private String auth;

    public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
        this.fileId = new java.io.File(filePath).getName();
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Stored but never read: UploadManager.upload accepts the task whatever signature is set.
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFileId() {
        return fileId;
    }
}
