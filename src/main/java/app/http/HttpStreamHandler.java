package app.http;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * 创建httpUrlConnection,用作wns
 * 
 */
public final class HttpStreamHandler extends URLStreamHandler {
	/**
	 * HandlerFactory.create() builds the HttpStreamHandler. getInstance casts whatever holder.get()
	 * returns to that type.
	 */
	private static final com.tencent.base.util.Singleton holder = new HandlerFactory();

	HttpStreamHandler() {
	}

	public static HttpStreamHandler getInstance() {
		return (HttpStreamHandler) holder.get();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.net.URLStreamHandler#openConnection(java.net.URL)
	 */
	@Override
	protected URLConnection openConnection(final URL url) {
		// Every connection from this handler is asynchronous, which HttpRequest's cast depends on.
		return new AsyncHttpUrlConnection(url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.net.URLStreamHandler#getDefaultPort()
	 */
	@Override
	protected int getDefaultPort() {
		return super.getDefaultPort();
	}

}
