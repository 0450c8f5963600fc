package com.tencent.wns.ipc.d;

import android.os.Bundle;

/** Result of switching pushes on or off. */
public class i extends o {
    public i() {
    }

    public i(Bundle data) {
        super(data);
    }
}
