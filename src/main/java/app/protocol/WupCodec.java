/*
 * Packs request objects into bytes and unpacks response bytes into a given class. Encode errors go
 * to a WupErrorHandler, which stores a message that takeLastError returns once and then clears.
 */
package app.protocol;

import com.qq.taf.a.a_2;
import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * WUP封包解包工具类<br>
 * 
 */
public class WupCodec
{
	static String lastError = null;

	/**
	 * 解包
	 * 
	 * @param buf
	 *            解包前的二进制
	 * @return 成功: 响应内容<br>
	 *         失败: null<br>
	 */
	public static f decode(Class clas, byte[] buf)
	{
		// 检查buf非空
		if (buf == null || buf.length <= 0)
		{
			return null;
		}

		try
		{
			// 生成的业务包对象
			f res = (f) clas.newInstance();

			// The class needs an accessible no-argument constructor; instantiation failures and
			// a_2 exceptions all yield null.
			d de = new d(buf);
			de.a("UTF-8");
			res.a(de);
			return res;

		}
		catch (IllegalAccessException e)
		{

		}
		catch (InstantiationException e)
		{

		}
		catch (a_2 e)
		{

		}
		return null;
	}

	public static String takeLastError()
	{
		synchronized (WupCodec.class)
		{
			// Read and cleared under the same lock the handler writes with; a single space stands
			// for no error.
			String ret = lastError;
			lastError = null;
			if (ret == null)
			{
				ret = " ";
			}
			return ret;
		}
	}

	/**
	 * 封包
	 * 
	 * @param upstream
	 *            wup请求对象
	 * @return 封包后的二进制
	 */
	public static byte[] encode(f upstream)
	{
		e enc = new e();
		enc.a("UTF-8");
		enc.a(new WupErrorHandler());
		upstream.a(enc);
		return enc.b();
	}

}
