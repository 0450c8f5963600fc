package com.tencent.wns.ipc.d;

import android.os.Bundle;

import com.tencent.wns.ipc.Request;

/** Arguments of a bind (true) or unbind (false) of a user id (type 12). */
public class b_2 extends Request.CallRequest {
    public b_2() {
    }

    public b_2(Bundle data) {
        super(data);
    }

    public final void a(boolean bind) {
        data.putBoolean("ipc.bind.enable", bind);
    }

    public final boolean b() {
        return data.getBoolean("ipc.bind.enable");
    }

    public final void a(String uid) {
        data.putString("ipc.bind.uid", uid);
    }

    public final String a() {
        return data.getString("ipc.bind.uid");
    }
}
