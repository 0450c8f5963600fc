/*
 * Turns a log-upload push into a TraceUploadTask for the account of the current push receiver.
 * Without a text server address or a receiver, the push is only logged.
 */
package app.push;

import QMF_PROTOCAL.QmfDownstream;

import app.biz.BizServant;
import app.log.Logger;
import app.upload.TraceUploadTask;

import com.qq.a.a.d;

/**
 * Handles "wns.logupload", the server's request for the client's logs. Its body is an attribute
 * map: "server" the HTTP address to post the log to, and optionally "start" and "end" (unix
 * seconds; 0 means the day up to now), "batch" and "tag". The account's trace file of that time
 * is then sent (TraceUploadTask).
 */
public final class LogUploadHandler implements PushHandler
{
	private static final LogUploadHandler instance = new LogUploadHandler();

	public static LogUploadHandler getInstance()
	{
		return instance;
	}

	@Override
	public void handle(QmfDownstream downstream)
	{
		Logger.info("LogUploadHandler", "log upload asked, seq = " + downstream.seqNo);
		d ask = new d();
		ask.a(downstream.busiBuff);
		Object server = ask.c("server");
		BizServant servant = PushHandlerFactory.getInstance().getReceiver();
		// The receiver is read once; the account id comes from it, so nothing is uploaded when
		// none is set.
		if (!(server instanceof String) || servant == null) {
			Logger.warn("LogUploadHandler", "log upload dropped: " + (servant == null ? "no account" : "no server"));
			return;
		}
		Object tag = ask.c("tag");
		// Seconds become milliseconds, so start 3600 gives 3600000; an absent field gives 0, and a
		// tag that is not text becomes the empty string.
		TraceUploadTask.submit(servant.getAccountId(), (String) server, number(ask, "start") * 1000L,
				number(ask, "end") * 1000L, 0, number(ask, "batch"), tag instanceof String ? (String) tag : "");
	}

	private static long number(d ask, String key)
	{
		Object value = ask.c(key);
		// Only Integer values count; a Long or numeric text reads as 0.
		return value instanceof Integer ? ((Integer) value).longValue() : 0L;
	}
}
