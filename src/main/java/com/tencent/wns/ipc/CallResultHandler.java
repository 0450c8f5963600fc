/*
 * Fills one caller-supplied IpcResult, whichever way a call ends.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.client.error.ErrorMessages;

/** Decodes the reply of a call into the result object it was given. */
public abstract class CallResultHandler extends Results.ResultHandler {
    private final IpcResult result;

    public CallResultHandler(IpcResult result) {
        this.result = result;
    }

    @Override
    public final boolean onResult(Bundle reply) {
        // Merges the reply into the same result object, so keys already set stay unless the reply
        // overwrites them; returning true marks the call finished after one reply.
        result.decode(reply);
        onCallResult(result);
        return true;
    }

    @Override
    public final void deliver(int code) {
        // A locally produced code, such as a timeout, gets its text from ErrorMessages.
        result.setCode(code);
        result.setMessage(ErrorMessages.getMessage(code));
        onCallResult(result);
    }

    public abstract void onCallResult(IpcResult result);
}
