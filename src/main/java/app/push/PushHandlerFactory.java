/*
 * Delivers server pushes to the registered servant. The body is decoded as an STMsg and handed
 * over, and it is acknowledged through Reconnector only when the servant accepts it. A body that
 * cannot be read, or a missing receiver, drops the push with a warning and no acknowledgment.
 */
package app.push;

import PUSHAPI.STMsg;

import QMF_PROTOCAL.QmfDownstream;

import app.biz.BizConfig;
import app.biz.BizServant;
import app.cloud.request.PushResponseAck;
import app.log.Logger;
import app.protocol.WupCodec;
import app.session.Reconnector;

import java.util.Collections;

/**
 * Handles "wns.push" frames and the push data that heartbeat replies carry: the body is one
 * STMsg, handed to the account's servant, which passes it to the app. Each push handed on is
 * acknowledged (PushResponseAck) with its sequence number and the account's push token.
 */
public final class PushHandlerFactory implements PushHandler
{
	private static final PushHandlerFactory instance = new PushHandlerFactory();
	/**
	 * Volatile, so pushes handled on other threads see the latest servant; LogUploadHandler reads
	 * it too.
	 */
	private volatile BizServant receiver;

	public static PushHandlerFactory getInstance()
	{
		return instance;
	}

	/** The servant that receives the pushes. */
	public void setReceiver(BizServant servant)
	{
		this.receiver = servant;
	}

	public BizServant getReceiver()
	{
		return receiver;
	}

	@Override
	public void handle(QmfDownstream downstream)
	{
		handlePushData(downstream);
	}

	public void handlePushData(QmfDownstream downstream)
	{
		// A null body gives null without any decoding and is dropped below.
		STMsg msg = downstream.busiBuff == null ? null : (STMsg) WupCodec.decode(STMsg.class, downstream.busiBuff);
		BizServant servant = receiver;
		if (msg == null || servant == null) {
			Logger.warn("PushHandler", "push dropped: " + (msg == null ? "unreadable" : "no receiver"));
			return;
		}
		// The ack is sent only when sendStMsgs returns true, so a refused push stays
		// unacknowledged.
		if (servant.sendStMsgs(Collections.singletonList(msg))) {
			Reconnector.getInstance().sendRequest(new PushResponseAck(servant.getAccountId(),
					new PushResponseAck.PushInfo(downstream.seqNo, BizConfig.pushToken), null));
		}
	}

	/** The time sent in heartbeats, in seconds. */
	public long getServerTime()
	{
		// The local clock in whole seconds: 1234567 ms gives 1234.
		return System.currentTimeMillis() / 1000;
	}
}
