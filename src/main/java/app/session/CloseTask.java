/*
 * Runnable that resets the shared Reconnector session when run.
 */
package app.session;

final class CloseTask implements Runnable
{
	final Reconnector session;

	CloseTask(Reconnector session)
	{
		this.session = session;
	}

	@Override
	public final void run()
	{
		session.reset();
	}
}
