/*
 * Ends a retried unbind: the second result is cast to BindResult and passed to the parent's
 * OnResponseListener whatever its code, so retries stop here.
 */
package app.wns.client;

final class SendForwardCallback extends com.tencent.wns.ipc.CallResultHandler {
    final SendRetryCallback parent;

    SendForwardCallback(final SendRetryCallback parent, final com.tencent.wns.ipc.BindResult packet) {
        super(packet);
        this.parent = parent;
    }

    @Override
    public final void onCallResult(final com.tencent.wns.ipc.IpcResult packet) {
        final com.tencent.wns.ipc.BindResult response = (com.tencent.wns.ipc.BindResult) packet;
        parent.callback.onResponse(response);
    }
}
