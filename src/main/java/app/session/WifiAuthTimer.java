/*
 * Clock task that clears the session's wifiAuthed flag on each tick. It then queues a WifiAuthTask
 * on TaskExecutor, but only if WifiAuthDetectSwitch is not 0, the connection state is 0, 1 or 2,
 * and Wi-Fi is active or available. onTick returns true only when a task was queued.
 */
package app.session;

import app.common.TaskExecutor;
import app.config.ConfigManager;
import app.log.Logger;
import app.wifi.NetworkInfo;
import com.tencent.base.os.clock.ClockTask;

final class WifiAuthTimer implements ClockTask
{
	final Reconnector session;

	WifiAuthTimer(Reconnector session)
	{
		this.session = session;
	}

	@Override
	public boolean onTick()
	{
		// The flag is cleared before any check, so every tick that returns false leaves it false.
		session.wifiAuthed = false;
		// 1L is passed as the fallback value, and the long is narrowed to int before the
		// comparison with 0.
		int isAuthSwitch = (int)ConfigManager.getInstance().getConfigHolder().getLong("WifiAuthDetectSwitch", 1L);
		if (isAuthSwitch == 0)
		{
			Logger.d("SessionManager", "wifi auth detect switch is closed");
			return false;
		}
		if (session.connState != 0
				&& session.connState != 1
				&& session.connState != 2)
		{
			Logger.d("SessionManager", "wifi auth detect network connected, cancel timer");
			return false;
		}
		//不是wifi下不认证
		if (!NetworkInfo.isWifi() && !NetworkInfo.isWifiAvailable())
		{
			Logger.d("SessionManager", "wifi auth detect not wifi ");
			return false;
		}
		// The check runs on the executor, so wifiAuthed is set later by WifiAuthTask, not by this
		// tick.
		TaskExecutor.getInstance().execute(new WifiAuthTask(this));
		return true;
	}
}
