package com.tencent.upload.task;

/** Stand-in for the cloud upload SDK's task type: its states. */
public interface ITask {
    enum TaskState {
        SENDING, SUCCEED, FAILED
    }
}
