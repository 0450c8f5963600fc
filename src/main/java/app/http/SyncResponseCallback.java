/*
 * Completes a blocking request. It stores the reply packet on the owning connection and hands
 * setResponseBody either the reply bytes or, for a nonzero WnsService code, a generated 503 reply
 * with biz code 503. It then wakes the thread waiting in getInputStream.
 */
package app.http;

import com.tencent.wns.client.api.Callbacks;
import com.tencent.wns.client.api.Messages;

import com.tencent.wns.client.log.WnsLogger;

final class SyncResponseCallback implements Callbacks.OnPacketListener {
    final WnsHttpUrlConnection owner;
    final String cmd;

    SyncResponseCallback(final WnsHttpUrlConnection owner, final String cmd) {
        this.owner = owner;
        this.cmd = cmd;
    }

    @Override
    public void onPacket(final Messages.Packet packet) {
        try {

            // getResponseCode and getResponseMessage read the packet from here.
            this.owner.response = packet;
            int wnsCode = packet.getCode();
            WnsLogger.info("WnsHttpUrlConnection",
                    "***   WNS_HTTP Response  cmd=" + this.cmd + " wnsCode:" + wnsCode + " bizCode:" + packet.getCount() + " msg:" + packet.getName() + "   ***");
            byte[] resultbuf = null;

            if (wnsCode == 0) {
                resultbuf = packet.getData();
            } else {
                ((com.tencent.wns.ipc.TransferResult) this.owner.response).setBizCode(503);
                resultbuf = WnsHttpUrlConnection.buildErrorResponse(wnsCode).getBytes();
            }
            this.owner.setResponseBody(resultbuf);
        } finally {
            WnsLogger.debug("WnsHttpUrlConnection", "releasing lock begin...");
            // notify needs the lock's monitor. getInputStream holds it until its wait starts, so
            // this notify cannot arrive before the wait.
            synchronized (this.owner.lock) {
                this.owner.lock.notify();
            }
            WnsLogger.debug("WnsHttpUrlConnection", "releasing lock end...");
        }
    }
}
