package com.tencent.wns.ipc.c_2;

import android.os.Bundle;

import com.tencent.wns.client.error.ErrorMessages;
import com.tencent.wns.ipc.Results;
import com.tencent.wns.ipc.TransferResult;

/** Decodes the reply of a transfer into a TransferResult. */
public abstract class b_2 extends Results.ResultCallback {
    @Override
    public final boolean onResult(Bundle result) {
        a(new TransferResult(result));
        return true;
    }

    @Override
    public final void deliver(int code) {
        TransferResult result = new TransferResult();
        result.setCode(code);
        result.setMessage(ErrorMessages.getMessage(code));
        a(result);
    }

    public abstract void a(TransferResult result);
}
