/*
 * Receives the WnsService reply packet for an asynchronous request, logs its codes, wraps it in an
 * HttpResponse with any body split off, and passes that to the caller's listener.
 */
package app.http;

import com.tencent.wns.client.api.Callbacks;
import com.tencent.wns.client.api.Messages;
import com.tencent.wns.client.api.WnsConnection;

import com.tencent.wns.client.log.WnsLogger;

final class AsyncResponseListener implements Callbacks.OnPacketListener {
    final AsyncHttpUrlConnection owner;
    final String cmd;
    final WnsConnection.ConnectionListener request;

    AsyncResponseListener(final AsyncHttpUrlConnection owner, final String cmd,
                          final WnsConnection.ConnectionListener listener) {
        this.owner = owner;
        this.cmd = cmd;
        this.request = listener;
    }

    @Override
    public void onPacket(final Messages.Packet packet) {
        int wnsCode = packet.getCode();
        WnsLogger.info("WnsAsyncHttpUrlConnection",
                "***   WNS_HTTP Response  cmd=" + this.cmd + " wnsCode:" + wnsCode + " bizCode:" + packet.getCount() + " msg:" + packet.getName() + "   ***");

        HttpResponse response = new HttpResponse(this.owner, packet);
        if (wnsCode == 0 && packet.getData() != null) {
            byte[] bodyInput = packet.getData();
            // Also fills the owner's header map. For "HTTP/1.1 200 OK\r\n\r\nhi" (21 bytes) it
            // returns 19, giving a 2-byte body.
            int bodyIndex = this.owner.parseHeaders(bodyInput);
            byte[] bodyBuffer = null;
            int bodyLength = bodyInput.length - bodyIndex;
            // Index 0 means no blank line ended the headers, so nothing counts as body.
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

        // Called for failed packets too; that response has an empty body and reports 503.
        this.request.onMessage(response);
    }
}
