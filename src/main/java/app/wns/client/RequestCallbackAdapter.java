/*
 * Hands each TransferResult of a send unchanged to the caller's OnPacketListener, without retry or
 * code check; the stored client is not read here.
 */
package app.wns.client;

final class RequestCallbackAdapter extends com.tencent.wns.ipc.TransferResultHandler {
    final WnsClient client;
    final com.tencent.wns.client.api.Callbacks.OnPacketListener callback;

    RequestCallbackAdapter(final WnsClient client, final com.tencent.wns.client.api.Callbacks.OnPacketListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onTransferResult(final com.tencent.wns.ipc.TransferResult packet) {
        callback.onPacket(packet);
    }
}
