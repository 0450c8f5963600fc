package com.tencent.upload.task.data;

/** Stand-in for the cloud upload SDK's result of an upload: where the file now is. */
public class FileInfo {
    public String url;
}
