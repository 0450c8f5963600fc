package com.tencent.wns.ipc.d;

import android.os.Bundle;

import com.tencent.wns.ipc.Request;

/**
 * Arguments of a transfer (type 5): the command (host and path of the tunnelled URL), its timeout
 * and body, and the options the service passes on to the session.
 */
public class m extends Request.TimedRequest {
    public m() {
    }

    public m(Bundle data) {
        super(data);
    }

    public final void a(String command) {
        data.putString("ipc.transfer.cmd", command);
    }

    public final String a() {
        return data.getString("ipc.transfer.cmd");
    }

    public final void b(int timeout) {
        setTimeout(timeout);
    }

    public final int c() {
        return getTimeout();
    }

    public final void a(byte[] body) {
        data.putByteArray("ipc.transfer.body", body);
    }

    public final byte[] g() {
        return data.getByteArray("ipc.transfer.body");
    }

    /** Whether the request asks for the preferred socket. */
    public final boolean d() {
        return data.getBoolean("ipc.transfer.tlv");
    }

    public final int b() {
        return data.getInt("ipc.transfer.retry");
    }

    public final byte h() {
        return data.getByte("ipc.transfer.priority");
    }

    public final byte[] i() {
        return data.getByteArray("ipc.transfer.extra");
    }
}
