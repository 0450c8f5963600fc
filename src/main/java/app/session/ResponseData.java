/*
 * Read-only holder that pairs a request with its success flag and the raw reply bytes; the
 * constructor and getters pass the array reference through, so the bytes are shared with whoever
 * built it.
 */
package app.session;

import app.cloud.request.Request;

/**
 * 请求对象、是否成功标志与服务器返回数据的组合.
 */
public final class ResponseData {
	/**
	 * 返回数据对应的请求对象
	 */
	private Request response = null;
	/**
	 * 是否成功
	 */
	private boolean isSuccess = false;
	/**
	 * 服务器返回数据
	 */
	private byte[] data = null;

	public ResponseData(Request cmd, boolean isSuccess, byte[] data) {
		this.response = cmd;
		this.isSuccess = isSuccess;
		this.data = data;
	}

	public Request getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public byte[] getData() {
		return data;
	}
}
