/*
 * Three-level argument hierarchy: Request holds the request id, CallRequest marks calls answered
 * through a handler, and TimedRequest adds a timeout. All of them keep their values as keys in one
 * Bundle, which subclasses such as BindArgs and TransferArgs extend with keys of their own.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

/**
 * Arguments of an IPC call, kept in the Bundle that encode hands to RemoteService.send and that
 * the service reads back with the Bundle constructor.
 */
public abstract class Request {
    protected final Bundle data;

    protected Request() {
        this(new Bundle());
    }

    protected Request(Bundle data) {
        // Keeps the given Bundle as it is, so a Bundle read back from a call is used directly.
        this.data = data;
    }

    public final void setRequestId(int id) {
        data.putInt("ipc.request.id", id);
    }

    public final int getRequestId() {
        // Returns 0 when no id was set.
        return data.getInt("ipc.request.id");
    }

    public final Bundle encode() {
        return data;
    }

    /** A call answered through a Results.ResultHandler. */
    public abstract static class CallRequest extends Request {
        protected CallRequest() {
        }

        protected CallRequest(Bundle data) {
            super(data);
        }
    }

    /** A call with its own timeout, answered through a Results.ResultCallback. */
    public abstract static class TimedRequest extends CallRequest {
        protected TimedRequest() {
        }

        protected TimedRequest(Bundle data) {
            super(data);
        }

        public final int getTimeout() {
            // Returns 0 when no timeout was set.
            return data.getInt("ipc.request.timeout");
        }

        public final void setTimeout(int timeout) {
            data.putInt("ipc.request.timeout", timeout);
        }
    }
}
