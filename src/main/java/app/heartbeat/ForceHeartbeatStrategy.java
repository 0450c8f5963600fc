/*
 * Heartbeat strategy that sends for every scene and never restarts the period.
 */
package app.heartbeat;

/**
 * 强制心跳策略
 */
public final class ForceHeartbeatStrategy extends HeartbeatStrategy {
	@Override
	public boolean shouldResetPeriod(byte scene) {
		return false;
	}
	
	@Override
	public boolean shouldSend(byte scene) {
		return true;
	}
}
