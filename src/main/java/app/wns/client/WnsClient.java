/*
 * Validates arguments and builds IPC packets for a WNS service host, handing them to the inherited
 * submitCall or sendRequest with handlers that retry bind and unbind once on a retryable error.
 * bind, unbind and send first test getClient().isUninitialized() and answer with code 901 without
 * submitting; setCredentials builds the Client that is passed to initHost. Invalid input is
 * answered synchronously through the callback with code 536.
 */
package app.wns.client;

import android.text.TextUtils;

import app.http.ConnectionFactory;
import app.log.Logger;

import com.tencent.wns.client.api.Callbacks;
import com.tencent.wns.client.api.WnsConnection;
import com.tencent.wns.client.api.WnsService;
import com.tencent.wns.client.error.ErrorMessages;
import com.tencent.wns.client.log.WnsLogger;
import com.tencent.wns.data.Client;

import java.net.MalformedURLException;

public class WnsClient extends WnsServiceHost implements WnsService {
    @Override
    public final WnsConnection connect(final String host) throws MalformedURLException {
        return ConnectionFactory.create(host);
    }

    @Override
    public final void startServiceForUser() {
        this.startServiceNow();
    }

    @Override
    public final void cancel(final int requestId) {
        // Cancelling is the host's completeCall for that request id; no callback is invoked here.
        completeCall(requestId);
    }

    @Override
    public final void setCredentials(final int appId, final String appVersion, final String channelId) {
        // The quick verification and DNS values in the log are fixed text matching setWhichDns(0)
        // below, not read from the Client.
        Logger.log("WnsClient", "appid=" + appId + "," + "appVersion=" + appVersion + "," + "channelId=" + channelId + "," + "isQuickVerification=false" + "," + "whichDns=" + 0);

        final Client client = new Client();
        client.setAppId(appId);
        client.setVersion(appVersion);
        client.setChannel(channelId);
        client.isQuickVerification();
        client.getWhichDns();
        client.setWhichDns(0);
        // Lengths are checked after the Client is filled but before initHost, so an over-long
        // value throws and initHost is never called; e.g. a 257-character version throws, 256
        // passes, and null values pass.
        if (client.getChannel() != null && client.getChannel().length() > 256) {
            throw new IllegalArgumentException("app channelId len > 256 bytes");
        }
        if (client.getVersion() != null && client.getVersion().length() > 256) {
            throw new IllegalArgumentException("app version len > 256 bytes");
        }

        initHost(client);
    }

    @Override
    public final void setDebugServer(final String host, final int port) {
        // A null host passes this check; e.g. port 65536 or -1 throws, while port 0 is accepted.
        if ((host != null && host.length() > 256) || port < 0 || port > 65535) {
            throw new IllegalArgumentException("host " + " or port is illegal , host = "+host + ", port=" +port);
        }

        // A null or empty host gives a null ip; otherwise the form is "host:port", e.g. "host" and
        // 8080 give "host:8080".
        String ip = null;
        if(!TextUtils.isEmpty(host)) {
            ip = host + ":" + port;
        }
        WnsLogger.info("WnsClient", "Set Debug Server => " + ip);
        setDebugIp(ip);
        // The ip is always stored through setDebugIp; it is pushed as the wns.debug.ip extra
        // parameter only on a live connection.
        if (isConnected()) {
            setExtraParams("wns.debug.ip", ip);
        }
    }

    @Override
    public final void bind(final String uid, final Callbacks.OnFinishListener callback) {
        // Both early exits call onFinish synchronously and submit nothing.
        if (getClient().isUninitialized()) {
            com.tencent.wns.ipc.BindResult packet = new com.tencent.wns.ipc.BindResult();
            packet.setCode(901);
            packet.setMessage(ErrorMessages.getMessage(packet.getCode()));
            callback.onFinish();
        } else if (TextUtils.isEmpty(uid) || uid.length() > 256) {
            com.tencent.wns.ipc.BindResult packet = new com.tencent.wns.ipc.BindResult();
            packet.setCode(536);
            packet.setMessage(ErrorMessages.getMessage(packet.getCode()));
            callback.onFinish();
        } else {
            final com.tencent.wns.ipc.BindArgs packet = new com.tencent.wns.ipc.BindArgs();
            packet.setEnable(true);
            packet.setUid(uid);
            // The packet is also kept in AckRetryCallback so a retryable error resends the
            // identical request.
            submitCall(packet, new AckRetryCallback(this, new com.tencent.wns.ipc.BindResult(), packet, callback));
        }
    }

    @Override
    public final void unbind(final String uid, final Callbacks.OnResponseListener callback) {
        // Here the listener receives the error BindResult itself, synchronously, with its code and
        // its message from ErrorMessages.
        if (getClient().isUninitialized()) {
            com.tencent.wns.ipc.BindResult packet = new com.tencent.wns.ipc.BindResult();
            packet.setCode(901);
            packet.setMessage(ErrorMessages.getMessage(packet.getCode()));
            callback.onResponse(packet);
        } else if (!TextUtils.isEmpty(uid) && uid.length() > 256) {
            com.tencent.wns.ipc.BindResult packet = new com.tencent.wns.ipc.BindResult();
            packet.setCode(536);
            packet.setMessage(ErrorMessages.getMessage(packet.getCode()));
            callback.onResponse(packet);
        } else {
            final com.tencent.wns.ipc.BindArgs packet = new com.tencent.wns.ipc.BindArgs();
            packet.setEnable(false);
            packet.setUid(uid);
            submitCall(packet, new SendRetryCallback(this, new com.tencent.wns.ipc.BindResult(), packet, callback));
        }
    }

    @Override
    public int send(String uid, int timeout_ms, byte[] buff, Callbacks.OnPacketListener callback) {
        if (getClient().isUninitialized()) {
            final com.tencent.wns.ipc.TransferResult packet = new com.tencent.wns.ipc.TransferResult();
            packet.setCode(901);
            packet.setMessage(ErrorMessages.getMessage(packet.getCode()));
            callback.onPacket(packet);
        } else if (TextUtils.isEmpty(uid) || uid.trim().startsWith("wnscloud") || uid.trim().startsWith("wnstest") || uid.length() > 256 || timeout_ms < 0 || (buff != null && buff.length > 524288)) {
            final com.tencent.wns.ipc.TransferResult packet = new com.tencent.wns.ipc.TransferResult();
            packet.setCode(536);
            packet.setMessage(ErrorMessages.getMessage(packet.getCode()));
            callback.onPacket(packet);
        } else {
            final com.tencent.wns.ipc.TransferArgs request = new com.tencent.wns.ipc.TransferArgs();
            request.setCommand(uid);
            request.setTimeout(timeout_ms);
            request.setBody(buff);
            return sendRequest(request, new RequestCallbackAdapter(this, callback));
        }
        // Both rejection paths call the callback synchronously and then return -1. Only a
        // submitted request returns sendRequest's value.
        return -1;
    }
}
