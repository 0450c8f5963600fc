package com.tencent.wns.ipc.d;

import android.os.Bundle;

import com.tencent.wns.ipc.IpcResult;

/** Result of switching pushes on or off. */
public class i extends IpcResult {
    public i() {
    }

    public i(Bundle data) {
        super(data);
    }
}
