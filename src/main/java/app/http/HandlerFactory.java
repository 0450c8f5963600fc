/*
 * Singleton factory whose create supplies the HttpStreamHandler instance.
 */
package app.http;

/**
 * 单例工厂
 * 
 */
final class HandlerFactory extends com.tencent.base.util.Singleton {
	@Override
	protected final Object create() {
		return new HttpStreamHandler();
	}
}
