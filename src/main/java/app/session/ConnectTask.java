/*
 * Runnable that connects the Reconnector's tcpSession to its primary profile, starts the connect
 * timer and notifies listeners of the attempt. If no primary profile is set, it resets the session
 * instead.
 */
package app.session;

final class ConnectTask implements Runnable
{
	final Reconnector session;

	ConnectTask(Reconnector session)
	{
		this.session = session;
	}

	@Override
	public final void run()
	{
		if (session.primaryProfile == null)
		{
			session.reset();
			return;
		}
		session.updateStatus(5);
		// An existing Session is asked to disconnect and is then reused for the new connect, not
		// replaced.
		if (session.tcpSession != null)
		{
			session.tcpSession.requestDisconnect();
		}
		else
		{
			session.tcpSession = new Session();
		}
		session.tcpSession.connect(session.sessionNo,
				session.primaryProfile, false);
		Reconnector.startConnectTimer();

		session.notifyListenerOfConnecting(session.sessionNo, session.primaryProfile);
	}
}
