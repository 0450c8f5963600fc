/*
 * Reports whether the device is interactive; a missing power service counts as screen off.
 */
package app.wifi;

import android.os.PowerManager;

import com.tencent.base.AppContext;

public final class ScreenUtil
{
	public static boolean isScreenOn()
	{
		PowerManager pm = (PowerManager) AppContext.getSystemService("power");
		return pm != null && pm.isInteractive();
	}
}
