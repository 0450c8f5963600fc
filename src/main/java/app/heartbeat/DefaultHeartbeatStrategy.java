/*
 * Heartbeat policy that ignores the scene: both methods return true for every scene, so every
 * scene sends a heartbeat and starts a new period.
 */
package app.heartbeat;

/**
 * 默认心跳策略: every scene sends a heartbeat, and each sent heartbeat starts a new period.
 */
public final class DefaultHeartbeatStrategy extends HeartbeatStrategy {
	@Override
	public boolean shouldResetPeriod(final byte scene) {
		return true;
	}

	@Override
	public boolean shouldSend(final byte scene) {
		return true;
	}

	@Override
	public String toString() {
		return "DefaultHeartbeatStrategy";
	}
}
