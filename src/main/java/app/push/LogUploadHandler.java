package app.push;

import QMF_PROTOCAL.QmfDownstream;

import app.log.Logger;

/**
 * Handles "wns.logupload", the server's request for the client's logs. It is logged; the upload
 * itself is not started here.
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
	}
}
