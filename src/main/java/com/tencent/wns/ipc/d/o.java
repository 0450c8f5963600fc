package com.tencent.wns.ipc.d;

import android.os.Bundle;

/**
 * Base of the IPC results: a code and a message in a Bundle, which e() hands to the reply
 * channel and the Bundle constructor reads back.
 */
public class o {
    protected final Bundle data;

    public o() {
        this(new Bundle());
    }

    public o(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    public final void b(int code) {
        data.putInt("ipc.result.code", code);
    }

    public final int k() {
        return data.getInt("ipc.result.code");
    }

    public final void a(String message) {
        data.putString("ipc.result.msg", message);
    }

    public final String l() {
        return data.getString("ipc.result.msg");
    }

    /** Takes over the fields of a reply. */
    public final void decode(Bundle result) {
        if (result != null) {
            data.putAll(result);
        }
    }

    public final Bundle e() {
        return data;
    }

    public int getCode() {
        return k();
    }

    public String getName() {
        return l();
    }

    public int getCount() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[code=" + k() + ", msg=" + l() + "]";
    }
}
