/*
 * Transfer arguments kept under their own keys in the request Bundle. In this class only the
 * command and body have setters; tlv, retry, priority and extra can only be read.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

/**
 * Arguments of a transfer (type 5): the command (host and path of the tunnelled URL), its timeout
 * and body, and the options the service passes on to the session.
 */
public class TransferArgs extends Request.TimedRequest {
    public TransferArgs() {
    }

    public TransferArgs(Bundle data) {
        super(data);
    }

    public final void setCommand(String command) {
        data.putString("ipc.transfer.cmd", command);
    }

    public final String getCommand() {
        return data.getString("ipc.transfer.cmd");
    }

    public final void setBody(byte[] body) {
        // The array is stored in the Bundle as is.
        data.putByteArray("ipc.transfer.body", body);
    }

    public final byte[] getBody() {
        return data.getByteArray("ipc.transfer.body");
    }

    /** Whether the request asks for the preferred socket. */
    public final boolean isTlv() {
        return data.getBoolean("ipc.transfer.tlv");
    }

    /**
     * getRetry and getPriority give 0 when their key is absent, and getExtra and getBody give
     * null.
     */
    public final int getRetry() {
        return data.getInt("ipc.transfer.retry");
    }

    public final byte getPriority() {
        return data.getByte("ipc.transfer.priority");
    }

    public final byte[] getExtra() {
        return data.getByteArray("ipc.transfer.extra");
    }
}
