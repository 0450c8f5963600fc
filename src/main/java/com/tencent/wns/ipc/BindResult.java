/*
 * Adds no fields: a bind reply carries only IpcResult's code and message.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.client.api.Messages;

/** Result of a bind or unbind (type 12). */
public class BindResult extends IpcResult implements Messages.Request {
    public BindResult() {
    }

    public BindResult(Bundle data) {
        super(data);
    }
}
