/*
 * Ends a retried bind: whatever packet the second submission returns, it only calls the parent's
 * OnFinishListener, so no further retry happens.
 */
package app.wns.client;

final class AckCallback extends com.tencent.wns.ipc.CallResultHandler {
    final AckRetryCallback parent;

    AckCallback(final AckRetryCallback parent, final com.tencent.wns.ipc.BindResult packet) {
        super(packet);
        this.parent = parent;
    }

    @Override
    public final void onCallResult(final com.tencent.wns.ipc.IpcResult packet) {
        parent.callback.onFinish();
    }
}
