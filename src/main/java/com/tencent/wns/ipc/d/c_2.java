package com.tencent.wns.ipc.d;

import android.os.Bundle;

import com.tencent.wns.client.api.Messages;

/** Result of a bind or unbind (type 12). */
public class c_2 extends o implements Messages.Request {
    public c_2() {
    }

    public c_2(Bundle data) {
        super(data);
    }
}
