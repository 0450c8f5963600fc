package app.http;

final class SyncResponseCallback implements com.tencent.wns.client.b.a_2.b_2 {
    final WnsHttpUrlConnection owner;
    final String cmd;

    SyncResponseCallback(final WnsHttpUrlConnection owner, final String cmd) {
        this.owner = owner;
        this.cmd = cmd;
    }

    @Override
    public void a(final com.tencent.wns.client.b.b_2.d packet) {
        try {

            // Stored first so getResponseCode sees the packet once the waiter wakes.
            this.owner.response = packet;
            int wnsCode = packet.a();
            com.tencent.wns.client.c.a_2.b("WnsHttpUrlConnection",
                    "***   WNS_HTTP Response  cmd=" + this.cmd + " wnsCode:" + wnsCode + " bizCode:" + packet.b() + " msg:" + packet.c() + "   ***");
            byte[] resultbuf = null;

            if (wnsCode == 0) {
                resultbuf = packet.d();
            } else {
                ((com.tencent.wns.ipc.d.n) this.owner.response).c(503);
                // A nonzero code replaces the body with a 503 reply, so the header getters and
                // stream still work.
                resultbuf = WnsHttpUrlConnection.buildErrorResponse(wnsCode).getBytes();
            }
            this.owner.setResponseBody(resultbuf);
        } finally {
            com.tencent.wns.client.c.a_2.a("WnsHttpUrlConnection", "releasing lock begin...");
            // Inside finally, so the waiting getInputStream is woken even if parsing throws. One
            // notify is enough because only one caller ever waits per connection.
            synchronized (this.owner.lock) {
                this.owner.lock.notify();
            }
            com.tencent.wns.client.c.a_2.a("WnsHttpUrlConnection", "releasing lock end...");
        }
    }
}
