/*
 * Bundle-backed result shared by every call type; subclasses add their own keys to the same
 * Bundle.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

/**
 * Base of the IPC results: a code and a message in a Bundle, which encode() hands to the reply
 * channel and the Bundle constructor reads back.
 */
public class IpcResult {
    protected final Bundle data;

    public IpcResult() {
        this(new Bundle());
    }

    public IpcResult(Bundle data) {
        // A null Bundle is replaced with an empty one, so the getters never meet a null field.
        this.data = data == null ? new Bundle() : data;
    }

    public final void setCode(int code) {
        data.putInt("ipc.result.code", code);
    }

    public final void setMessage(String message) {
        data.putString("ipc.result.msg", message);
    }

    /** Takes over the fields of a reply. */
    public final void decode(Bundle result) {
        if (result != null) {
            // putAll overwrites keys present in both Bundles; a null reply leaves the result
            // unchanged.
            data.putAll(result);
        }
    }

    public final Bundle encode() {
        // Returns the live Bundle itself, so later setter calls also change what a holder of it
        // sees.
        return data;
    }

    public int getCode() {
        // Bundle.getInt gives 0 when the key is absent, so a result with no code reads as 0.
        return data.getInt("ipc.result.code");
    }

    public String getName() {
        return data.getString("ipc.result.msg");
    }

    public int getCount() {
        // Base value 0; TransferResult overrides it.
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[code=" + getCode() + ", msg=" + getName() + "]";
    }
}
