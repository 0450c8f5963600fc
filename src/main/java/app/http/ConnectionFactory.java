package app.http;

import com.tencent.wns.client.api.WnsConnection;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

/**
 * Http的连接工厂，可以判断协议类别，创建Http连接对象
 * 
 */
public final class ConnectionFactory {
	public static final class Options {
		public boolean enabled = false;
		
		public long timeout = -1;
		/**
		 * 单位, 默认是秒
		 */
		public TimeUnit timeUnit = TimeUnit.SECONDS;

		public int retryCount = -1;
		
		public int bufferSize = -1;
	}
	
	private static final Options options = new Options();
	
	/**
	 * 创建一个HTTP请求对象
	 * @param url 在测试或者调用http接口时，可以传入完整地址
	 * @return 返回Http连接对象
	 * @throws MalformedURLException 如果url为空(null, 长度为0),或者传入的协议不是http,则会抛出异常
	 */
	public static WnsConnection create(final String url) throws MalformedURLException {
		// Both null and "" count as empty.
		if (TextUtils.isEmpty(url)) {
			throw new MalformedURLException("url is empty.");
		} else {
			if (url.startsWith("http://")) {
				return new HttpRequest(url);
			} else {
				throw new MalformedURLException("not support the https protocol.");
			}
		}
	}
	
}
