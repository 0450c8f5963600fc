/*
 * Holds the reply-handler base types that the call handlers extend.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

/**
 * Cannot be instantiated; only its nested classes are used.
 */
public final class Results {
    private Results() {
    }

    /**
     * Decodes the replies of one call. onResult tells whether the call is finished; deliver
     * answers it with a code of the client's own, such as 528 on timeout.
     */
    public abstract static class ResultHandler {
        public abstract boolean onResult(Bundle result);

        public abstract void deliver(int code);
    }

    /** The handler of a timed call (RemoteService.send type 5). */
    public abstract static class ResultCallback extends ResultHandler {
    }
}
