/*
 * Request callback whose only effect is on failure, where it resets the session's listener if one
 * is set; success and push data are ignored.
 */
package app.session;

import app.cloud.request.RequestCallback;

final class FailureHandler implements RequestCallback
{
	final Reconnector session;

	FailureHandler(Reconnector session)
	{
		this.session = session;
	}

	@Override
	public final void onSuccess(long seq, int ret, Object obj, boolean isCarrier)
	{
		// nothing to do right now
	}

	@Override
	public final void onFailure(long seq, int code, String arg3)
	{
		if (session.listener != null)
		{
			session.listener.reset();
		}
	}

	@Override
	public void onPushData(boolean arg1, byte[] arg2)
	{
		// no push data
	}
}
