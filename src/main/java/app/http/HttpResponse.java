package app.http;

import com.tencent.wns.client.api.Messages;
import com.tencent.wns.client.api.Response;

import java.util.Map;

/**
 * Wns的http回包类
 */
public final class HttpResponse implements Response {

	/**
	 * Starts empty so getBody() gives a zero-length array rather than null when no body was set.
	 */
	private byte[] body = new byte[0];
	private AsyncHttpUrlConnection connection = null;
	private Messages.Packet wnsResponse = null;

	public HttpResponse(final AsyncHttpUrlConnection httpUrlConnection, final Messages.Packet response) {
		this.connection = httpUrlConnection;
		this.wnsResponse = response;
	}

	/**
	 * 获取返回码
	 */
	@Override
	public final int getCode() {
		// Any nonzero wnsResponse.getCode() is reported as 503, whatever getCount() holds.
		if (this.wnsResponse.getCode() != 0) {
			return 503;
		} else {
			return this.wnsResponse.getCount();
		}
	}

	/**
	 * 根据头部名称获取相应的头部
	 */
	@Override
	public final String getHeader(final String name) {
		// Header lookups return null when built without a connection.
		return this.connection != null ? this.connection.getHeaderField(name) : null;
	}

	/**
	 * 设置http的body
	 * 
	 * @param buffer
	 */
	public final void setBody(final byte[] buffer) {
		this.body = buffer;
	}

	/**
	 * 获取http的body内容
	 */
	@Override
	public final byte[] getBody() {
		return this.body;
	}

	/**
	 * 得到所有头部
	 */
	@Override
	public final Map getHeaders() {
		return this.connection != null ? this.connection.getHeaderFields() : null;
	}
}
