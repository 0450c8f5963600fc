/*
 * Transfer reply held in the IpcResult Bundle and read through Messages.Packet: getCount returns
 * the business code and getData returns the body.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.client.api.Messages;

/**
 * Result of a transfer (type 5): the wns code and message of IpcResult, the business code (the tunnelled
 * HTTP status), the reply body, and whether it is a push and whether that push was filtered.
 */
public class TransferResult extends IpcResult implements Messages.Packet {
    public TransferResult() {
    }

    public TransferResult(Bundle data) {
        super(data);
    }

    public final void setBizCode(int bizCode) {
        data.putInt("ipc.transfer.bizcode", bizCode);
    }

    public final void setBody(byte[] body) {
        data.putByteArray("ipc.transfer.body", body);
    }

    public final void setPush(boolean push) {
        data.putBoolean("ipc.transfer.push", push);
    }

    public final void setFiltered(boolean filtered) {
        data.putBoolean("ipc.transfer.filtered", filtered);
    }

    @Override
    public final int getCount() {
        // Returns 0 when no business code was set.
        return data.getInt("ipc.transfer.bizcode");
    }

    @Override
    public final byte[] getData() {
        return data.getByteArray("ipc.transfer.body");
    }

    @Override
    public String toString() {
        byte[] body = getData();
        // Logs the body's length, 0 when there is none, rather than its bytes; the filtered flag
        // is not shown.
        return "TransferResult[code=" + getCode() + ", bizCode=" + getCount() + ", msg=" + getName() + ", body=" + (body == null ? 0 : body.length)
                + ", push=" + data.getBoolean("ipc.transfer.push") + "]";
    }
}
