/*
 * Runnable that resets the shared Reconnector session when run.
 */
package app.session;

final class ReconnectTask implements Runnable
{
	final Reconnector session;

	ReconnectTask(Reconnector session)
	{
		this.session = session;
	}

	@Override
	public final void run()
	{
		session.reset();
	}
}
