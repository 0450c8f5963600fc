/*
 * Heartbeat strategy that decides by scene number: scenes 1, 2, 3, 4 and 7 send a heartbeat,
 * scenes 1, 2, 5, 6, 7 and 8 restart the period, and any other scene does neither.
 */
package app.heartbeat;

/**
 * 简单心跳策略
 */
public final class SimpleHeartbeatStrategy extends HeartbeatStrategy {
	@Override
	public boolean shouldResetPeriod(final byte scene) {
		boolean shouldResetPeriod = false;
		switch (scene) {
		case 1:
		case 2:
		case 5:
		case 6:
		case 7:
		case 8:
			shouldResetPeriod = true;
			break;
		}
		return shouldResetPeriod;
	}

	@Override
	public boolean shouldSend(final byte scene) {
		boolean shouldSend = false;
		switch (scene) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 7:
			shouldSend = true;
			break;
		}
		return shouldSend;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SimpleHeartbeatStrategy";
	}
}
