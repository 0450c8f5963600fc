/*
 * Reads the system's HTTP proxy properties on every call; the host is null when unset, and a
 * missing or non-numeric port gives 80.
 */
package app.network.wap;

/**
 * The HTTP proxy of a WAP access point, as the system names it.
 */
public final class WapProxy
{
	public static final WapProxy DEFAULT = new WapProxy();

	public String getHost()
	{
		return System.getProperty("http.proxyHost");
	}

	public int getPort()
	{
		try {
			return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		} catch (NumberFormatException e) {
			return 80;
		}
	}
}
