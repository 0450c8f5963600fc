/*
 * Runnable that asks the Reconnector to check for timeouts, passing the fixed value 600 set in the
 * constructor.
 */
package app.session;

final class TimeoutTask implements Runnable
{
	final Reconnector session;
	final int timeoutMillis;

	TimeoutTask(Reconnector session)
	{
		this.session = session;
		this.timeoutMillis = 600;
	}

	@Override
	public final void run()
	{
		session.checkTimeout(timeoutMillis);
	}
}
