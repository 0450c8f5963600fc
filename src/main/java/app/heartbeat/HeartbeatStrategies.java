/*
 * Holds one shared instance of each of the three heartbeat strategies, created when the class
 * loads. Every getter returns that same object each time, so strategies can be compared by
 * reference.
 */
package app.heartbeat;

/**
 * 心跳策略全局策略缓存
 */
public final class HeartbeatStrategies {
	private static final HeartbeatStrategy DEFAULT = new DefaultHeartbeatStrategy();
	private static final HeartbeatStrategy SIMPLE = new SimpleHeartbeatStrategy();
	private static final HeartbeatStrategy FORCE = new ForceHeartbeatStrategy();

	/**
	 * @return 返回默认策略
	 */
	public static HeartbeatStrategy getDefault() {
		return DEFAULT;
	}

	/**
	 * 返回简单策略
	 * 
	 * @return SimpleHeartbeatStrategy
	 */
	public static HeartbeatStrategy getSimple() {
		return SIMPLE;
	}

	/**
	 * 返回强制策略
	 * 
	 * @return ForceHeartbeatStrategy
	 */
	public static HeartbeatStrategy getForce() {
		return FORCE;
	}
}
