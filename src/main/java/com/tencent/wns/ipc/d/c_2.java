package com.tencent.wns.ipc.d;

import android.os.Bundle;

import com.tencent.wns.client.api.Messages;
import com.tencent.wns.ipc.IpcResult;

/** Result of a bind or unbind (type 12). */
public class c_2 extends IpcResult implements Messages.Request {
    public c_2() {
    }

    public c_2(Bundle data) {
        super(data);
    }
}
