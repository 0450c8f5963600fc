package com.tencent.wns.ipc.d;

import android.os.Bundle;

import com.tencent.wns.client.api.Messages;
import com.tencent.wns.ipc.IpcResult;

/**
 * Result of a transfer (type 5): the wns code and message of IpcResult, the business code (the tunnelled
 * HTTP status), the reply body, and whether it is a push and whether that push was filtered.
 */
public class n extends IpcResult implements Messages.Packet {
    public n() {
    }

    public n(Bundle data) {
        super(data);
    }

    public final void c(int bizCode) {
        data.putInt("ipc.transfer.bizcode", bizCode);
    }

    public final void a(byte[] body) {
        data.putByteArray("ipc.transfer.body", body);
    }

    public final void a(boolean push) {
        data.putBoolean("ipc.transfer.push", push);
    }

    public final void b(boolean filtered) {
        data.putBoolean("ipc.transfer.filtered", filtered);
    }

    @Override
    public final int getCount() {
        return data.getInt("ipc.transfer.bizcode");
    }

    @Override
    public final byte[] getData() {
        return data.getByteArray("ipc.transfer.body");
    }

    @Override
    public String toString() {
        byte[] body = getData();
        return "n[code=" + getCode() + ", bizCode=" + getCount() + ", msg=" + getName() + ", body=" + (body == null ? 0 : body.length)
                + ", push=" + data.getBoolean("ipc.transfer.push") + "]";
    }
}
