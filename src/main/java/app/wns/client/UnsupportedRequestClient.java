/*
 * A WnsClient variant that also implements WnsServiceClient but refuses send: every call throws
 * UnsupportedOperationException naming another request method, before any check or callback runs.
 */
package app.wns.client;

public final class UnsupportedRequestClient extends WnsClient implements com.tencent.wns.client.api.WnsServiceClient {
    @Override
    public final int send(final String uid, final int timeout_ms, final byte[] buff, final com.tencent.wns.client.api.Callbacks.OnPacketListener callback) {
        throw new UnsupportedOperationException("please use sendRequest(String uid, String cmd, int timeout_ms, byte[] buff, WnsTransferCallback callback) instead");
    }
}
