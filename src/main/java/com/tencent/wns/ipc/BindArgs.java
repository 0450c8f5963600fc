/*
 * Bind arguments stored under fixed keys in the request Bundle; the service rebuilds them from
 * that Bundle with the Bundle constructor.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

/** Arguments of a bind (true) or unbind (false) of a user id (type 12). */
public class BindArgs extends Request.CallRequest {
    public BindArgs() {
    }

    public BindArgs(Bundle data) {
        super(data);
    }

    public final void setEnable(boolean bind) {
        data.putBoolean("ipc.bind.enable", bind);
    }

    public final boolean isEnable() {
        // Returns false when the key is absent, which reads as an unbind.
        return data.getBoolean("ipc.bind.enable");
    }

    public final void setUid(String uid) {
        data.putString("ipc.bind.uid", uid);
    }

    public final String getUid() {
        return data.getString("ipc.bind.uid");
    }
}
