package com.tencent.upload;

import android.content.Context;
import android.net.Uri;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cloud upload SDK's UploadManager (the SDK and its storage can't be had): an
 * upload stores the file under the app's files directory, in a folder per bucket under its file
 * id, and reports that file's URI as the uploaded URL. Only the members the app calls.
 */
public final class UploadManager {

    private final File root;

    public UploadManager(Context context, String appId, Const.FileType type, String persistenceId) {
        this.root = new File(context.getFilesDir(), "upload/" + appId);
    }

    /**
     * Copies the file locally on the calling thread, so every listener call happens before this
     * returns, and never checks the task's auth signature, which the SDK's upload to cloud storage
     * requires.
     */
    public boolean upload(PhotoUploadTask task) {
        File dir = new File(root, task.getBucket());
        File target = new File(dir, task.getFileId());
        File source = new File(task.getFilePath());
        task.getListener().onUploadStateChange(ITask.TaskState.SENDING);
        try {
            dir.mkdirs();
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                task.getListener().onUploadProgress(source.length(), sent);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            task.getListener().onUploadStateChange(ITask.TaskState.FAILED);
            task.getListener().onUploadFailed(-1, e.getMessage());
            return false;
        }
        FileInfo info = new FileInfo();
        info.url = Uri.fromFile(target).toString();
        task.getListener().onUploadStateChange(ITask.TaskState.SUCCEED);
        task.getListener().onUploadSucceed(info);
        return true;
    }
}
