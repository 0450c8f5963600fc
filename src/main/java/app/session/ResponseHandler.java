/*
 * Request callback that first reports every result code and the request's command to Reconnector,
 * then routes the result. A success with code 548 that carries a mobile_get_config_rsp is
 * submitted to ConfigManager as a config update. A success with code 0 is passed to the listener
 * with no payload, and a failure is passed with its message as bytes. Forwarded packets carry the
 * request and type byte fixed at construction.
 */
package app.session;

import QMF_PROTOCAL.mobile_get_config_rsp;

import app.config.ConfigManager;
import app.cloud.request.HeartBeatRequest;
import app.cloud.request.RequestCallback;

final class ResponseHandler implements RequestCallback
{

	final Reconnector session;
	final HeartBeatRequest request;
	final byte type;

	ResponseHandler(Reconnector session, HeartBeatRequest request, byte type)
	{
		this.session = session;
		this.request = request;
		this.type = type;
	}

	@Override
	public final void onSuccess(long seq, int ret, Object obj, boolean isCarrier)
	{
		Reconnector.onRequestResult(ret,this.request.getCommand());
		// Success codes other than 548 and 0 are only reported and are not passed to the listener.
		if (ret == 548)
		{
			if (obj != null)
			{
				mobile_get_config_rsp rsp = (mobile_get_config_rsp) obj;
				ConfigManager.getInstance().submitUpdate(rsp.revision, rsp.section, rsp.content);
			}
		}
		else if (ret == 0 && session.listener != null)
		{
			session.listener.onPacketReceived(seq, ret, null, this.type, this.request);
		}
	}

	@Override
	public final void onFailure(long seq, int code, String arg3)
	{
		Reconnector.onRequestResult(code,this.request.getCommand());
		if (session.listener != null)
		{
			// The message is converted with the platform default charset, and a null message stays
			// null.
			session.listener.onPacketReceived(seq, code, arg3 == null ? null : arg3.getBytes(), this.type, this.request);
		}
	}

	@Override
	public void onPushData(boolean arg1, byte[] arg2)
	{
		// no push data
	}
}
