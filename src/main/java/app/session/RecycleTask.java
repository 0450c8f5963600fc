/*
 * Runnable that acts only in connection state 4: it sets state 3, adds the current tcpSession to
 * retiredSessions and clears the field.
 */
package app.session;

final class RecycleTask implements Runnable
{
	final Reconnector session;

	RecycleTask(Reconnector session)
	{
		this.session = session;
	}

	@Override
	public final void run()
	{
		if (session.connState == 4)
		{
			session.updateStatus(3);
			session.retiredSessions.add(this.session.tcpSession);
			this.session.tcpSession = null;
		}
	}
}
