package app.heartbeat;

/**
 * 心跳策略
 */
public abstract class HeartbeatStrategy {
	/**
	 * 根据场景判断是否需要重设心跳周期
	 * @param scene 心跳场景
	 * @return true: 需要
	 */
	public abstract boolean shouldResetPeriod(byte scene);
	/**
	 * 根据场景判断是否需要发送心跳
	 * @param scene 心跳场景
	 * @return true: 需要
	 */
	public abstract boolean shouldSend(byte scene);
}
