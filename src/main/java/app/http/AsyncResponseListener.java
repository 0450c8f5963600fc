package app.http;

final class AsyncResponseListener implements com.tencent.wns.client.b.a_2.b_2 {
    final AsyncHttpUrlConnection owner;
    final String cmd;
    final com.tencent.wns.client.b.d.a_2 request;

    AsyncResponseListener(final AsyncHttpUrlConnection owner, final String cmd,
                          final com.tencent.wns.client.b.d.a_2 listener) {
        this.owner = owner;
        this.cmd = cmd;
        this.request = listener;
    }

    @Override
    public void a(final com.tencent.wns.client.b.b_2.d packet) {
        int wnsCode = packet.a();
        com.tencent.wns.client.c.a_2.b("WnsAsyncHttpUrlConnection",
                "***   WNS_HTTP Response  cmd=" + this.cmd + " wnsCode:" + wnsCode + " bizCode:" + packet.b() + " msg:" + packet.c() + "   ***");

        // Built before the code check so the listener always gets a response. On error its body
        // stays empty.
        HttpResponse response = new HttpResponse(this.owner, packet);
        if (wnsCode == 0 && packet.d() != null) {
            byte[] bodyInput = packet.d();
            // This also refills the owner's header maps, which HttpResponse reads through the
            // owner.
            int bodyIndex = this.owner.parseHeaders(bodyInput);
            byte[] bodyBuffer = null;
            int bodyLength = bodyInput.length - bodyIndex;
            // 0 means no blank line ended the headers, so nothing counts as body. Example: a
            // 50-byte packet whose headers end before index 40 gives a 10-byte body.
            if (bodyIndex == 0) {
                bodyLength = 0;
            }
            if (bodyLength > 0) {
                bodyBuffer = new byte[bodyLength];
                System.arraycopy(bodyInput, bodyIndex, bodyBuffer, 0,
                        bodyLength);
                response.setBody(bodyBuffer);
            }
        }

        this.request.a(response);
    }
}
