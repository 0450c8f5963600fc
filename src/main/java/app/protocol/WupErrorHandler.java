/*
 * Error callback installed by WupCodec.encode. It logs each IllegalArgumentException it receives,
 * with the buffer and both lengths, and stores the same text as WupCodec.lastError under the
 * WupCodec class lock.
 */
package app.protocol;

import app.log.Logger;

import com.qq.taf.a.h;

import java.nio.ByteBuffer;

/**
 * JCE自定义异常捕获
 * 
 */
final class WupErrorHandler implements h
{
	@Override
	public void a(final IllegalArgumentException e, final ByteBuffer bs, final int oldLen, final int newLen)
	{
		StringBuilder buf = new StringBuilder();
		buf.append(" ").append("IllegalArgumentException").append(" ").append("bs = ").append(bs).append(" ")
				.append("oldLen = ").append(oldLen).append(" ").append("newLen = ").append(newLen);
		Logger.error("WUPTOOL",
				"IllegalArgumentException" + " " + "bs = " + bs + " " + "oldLen = " + oldLen + " " + "newLen = "
						+ newLen, e);
		// Only the latest error is kept; an earlier one not yet taken is overwritten.
		synchronized (WupCodec.class)
		{
			WupCodec.lastError = buf.toString();
		}
	}
}
