/*
 * Makes one plain HTTP request for a fixed picture on the configured CDN host and port, sorts the
 * answer into the three results by status and content type, and disconnects in every case.
 */
package app.session;

import app.config.ConfigManager;
import app.config.ConfigNotifier;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a small picture from the CDN host over plain HTTP, to tell why no access server could be
 * reached: 0 the picture came (the network works), 2 something else answered in its place (a
 * Wi-Fi login page or a redirect to one), 1 nothing usable came. A connection that fails throws.
 */
final class CdnPicChecker
{
	static final String PICTURE = "/cdn_test.png";

	static int check() throws IOException
	{
		// The port comes from the CdnPort setting, default 80, read as a long and cast to int.
		int port = (int) ConfigManager.getInstance().getConfigHolder().getLong("CdnPort", 80L);
		URL url = new URL("http", ConfigNotifier.getCdnHost(), port, PICTURE);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Redirects are not followed, so a 302 to a login page reaches the status check and gives
		// 2.
		conn.setInstanceFollowRedirects(false);
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			int status = conn.getResponseCode();
			String type = conn.getContentType();
			// For example, 200 with image/png gives 0, 200 with text/html gives 2, and 404 or 500
			// gives 1.
			if (status == 200 && type != null && type.startsWith("image/")) {
				return 0;
			}
			return status == 200 || (status >= 300 && status < 400) ? 2 : 1;
		} finally {
			conn.disconnect();
		}
	}
}
