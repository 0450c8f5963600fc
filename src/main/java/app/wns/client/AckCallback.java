package app.wns.client;

/**
 * Ends the retry chain by completing the parent's callback, whatever the second result.
 */
final class AckCallback extends com.tencent.wns.ipc.c_2.c_3 {
    final AckRetryCallback parent;

    AckCallback(final AckRetryCallback parent, final com.tencent.wns.ipc.BindResult packet) {
        super(packet);
        this.parent = parent;
    }

    @Override
    public final void a(final com.tencent.wns.ipc.IpcResult packet) {
        parent.callback.onFinish();
    }
}
