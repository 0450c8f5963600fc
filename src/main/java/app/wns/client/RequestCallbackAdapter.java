package app.wns.client;

/**
 * Forwards each response packet unchanged to the caller's callback.
 */
final class RequestCallbackAdapter extends com.tencent.wns.ipc.c_2.b_2 {
    final WnsClient client;
    final com.tencent.wns.client.b.a_2.b_2 callback;

    RequestCallbackAdapter(final WnsClient client, final com.tencent.wns.client.b.a_2.b_2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void a(final com.tencent.wns.ipc.d.n packet) {
        callback.a(packet);
    }
}
