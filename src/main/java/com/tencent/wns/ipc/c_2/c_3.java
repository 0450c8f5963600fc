package com.tencent.wns.ipc.c_2;

import android.os.Bundle;

import com.tencent.wns.client.error.ErrorMessages;
import com.tencent.wns.ipc.Results;
import com.tencent.wns.ipc.IpcResult;

/** Decodes the reply of a call into the result object it was given. */
public abstract class c_3 extends Results.ResultHandler {
    private final IpcResult result;

    public c_3(IpcResult result) {
        this.result = result;
    }

    @Override
    public final boolean onResult(Bundle reply) {
        result.decode(reply);
        a(result);
        return true;
    }

    @Override
    public final void deliver(int code) {
        result.setCode(code);
        result.setMessage(ErrorMessages.getMessage(code));
        a(result);
    }

    public abstract void a(IpcResult result);
}
