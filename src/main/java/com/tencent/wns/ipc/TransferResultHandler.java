/*
 * Turns each way a transfer ends into one TransferResult for onTransferResult.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.client.error.ErrorMessages;

/** Decodes the reply of a transfer into a TransferResult. */
public abstract class TransferResultHandler extends Results.ResultCallback {
    @Override
    public final boolean onResult(Bundle result) {
        // Wraps the reply Bundle without copying it; returning true means one reply finishes the
        // transfer.
        onTransferResult(new TransferResult(result));
        return true;
    }

    @Override
    public final void deliver(int code) {
        // A local code, such as a timeout, gets a fresh result with only a code and a message, so
        // the body reads as null and the business code as 0.
        TransferResult result = new TransferResult();
        result.setCode(code);
        result.setMessage(ErrorMessages.getMessage(code));
        onTransferResult(result);
    }

    public abstract void onTransferResult(TransferResult result);
}
