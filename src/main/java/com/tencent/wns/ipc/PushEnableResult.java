/*
 * Adds no fields: the reply carries only IpcResult's code and message.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

/** Result of switching pushes on or off. */
public class PushEnableResult extends IpcResult {
    public PushEnableResult() {
    }

    public PushEnableResult(Bundle data) {
        super(data);
    }
}
