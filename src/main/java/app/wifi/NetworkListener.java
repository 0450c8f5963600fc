/*
 * Callback with no data, invoked by NetworkInfo on every connectivity broadcast.
 */
package app.wifi;

/**
 * Told when the network changes, so that cached network facts can be rebuilt.
 */
public interface NetworkListener
{
	void refresh();
}
