/*
 * Single-use request. The constructor builds a URL whose stream handler yields an
 * AsyncHttpUrlConnection. setProperty and getOutputStream fill in headers and body, and register
 * sends it once with the caller's listener; after that, register and setProperty throw
 * IllegalStateException.
 */
package app.http;

import com.tencent.wns.client.api.WnsConnection;

import com.tencent.wns.client.log.WnsLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Http正式请求类
 * 
 */
public class HttpRequest implements WnsConnection {
	public static final String TAG = HttpRequest.class.getSimpleName();
	
	/**
	 * 请求状态
	 */
	private int state = 0;
	
	private URL url = null;
	private AsyncHttpUrlConnection connection = null;
	
	/**
	 * 请求是否发送的标志
	 */
	private boolean sent = false;
	
	/**
	 * 构造函数，用于指定请求地址，并初始化连接对象
	 * @param url
	 * @throws MalformedURLException
	 */
	public HttpRequest(final String url) throws MalformedURLException {
		this.state = 1;
		// HttpStreamHandler makes openConnection return an AsyncHttpUrlConnection, which the cast
		// below depends on.
		this.url = new URL(null, url, HttpStreamHandler.getInstance());
		try {
			this.connection = (AsyncHttpUrlConnection) this.url.openConnection();
			// With doOutput set, getRequestMethod turns the default GET into POST, so a written
			// body is sent.
			this.connection.setDoOutput(true);
			this.connection.setDoInput(true);
		} catch (IOException e) {
			// If opening fails, connection stays null. register then returns 0 without sending,
			// and setProperty does nothing.
			WnsLogger.warn(TAG, "", e);
		}
	}
	
	/**
	 * 注册回调，并发送请求
	 * @param connectionListener
	 * @return 结果码
	 */
	@Override
	public final int register(final WnsConnection.ConnectionListener connectionListener) {
		if (this.sent) {
			throw new IllegalStateException("request has been sent.");
		}
		
		if (this.connection != null) {
			this.sent = true;
			// The value send returns is dropped; register returns 0 whenever it does not throw.
			this.connection.send(connectionListener);
		}
		return 0;
	}

	/**
	 * 关闭请求，将读超时设为10秒
	 */
	@Override
	public final void close() {
		if (this.connection != null) {
			this.connection.setReadTimeout(10000);
		}
	}

	/**
	 * 设置请求头
	 * @param key
	 * @param value
	 */
	@Override
	public final void setProperty(final String key, final String value) {
		if (this.sent) {
			throw new IllegalStateException("request has been sent.");
		}
		
		if (this.connection != null) {
			this.connection.addRequestProperty(key, value);
		}
	}

	/**
	 * 获取body输出流
	 * @return 返回body输出流
	 */
	@Override
	public final OutputStream getOutputStream() {
		return this.connection.getOutputStream();
	}
}
