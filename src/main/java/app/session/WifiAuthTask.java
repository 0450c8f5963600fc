/*
 * Runnable that checks the current Wi-Fi SSID and BSSID with ProtocolNames.checkWifiAuth and
 * stores the result in the session's wifiAuthed flag. When authentication is detected in
 * connection state 0 or 1, it logs the network and reports code 580 with the network id to the
 * listener.
 */
package app.session;

import app.log.Logger;
import app.wifi.WifiHelper;

final class WifiAuthTask implements Runnable
{

	final WifiAuthTimer timer;

	WifiAuthTask(WifiAuthTimer timer)
	{
		this.timer = timer;
	}

	@Override
	public final void run()
	{
		String bssid = WifiHelper.getBssid();
		String ssid = WifiHelper.getSsid();
		boolean isAuth = ProtocolNames.checkWifiAuth(2, String.valueOf(timer.session.sessionNo), ssid, bssid);
		timer.session.wifiAuthed = isAuth;
		//被认证
		if (isAuth)
		{
			if (timer.session.connState == 0
					|| timer.session.connState == 1)
			{
				int netId = WifiHelper.getNetworkId();
				Logger.e("SessionManager", "notify to auth wifi, ssid=" + ssid + ", bssid=" + bssid + ",netId="+netId);

				if (timer.session.listener != null)
				{
					timer.session.listener.handleError(580,String.valueOf(netId),null);
				}
			}
			else
			{
				// In any other state the flag is cleared again, so it stays true only in states 0
				// and 1.
				timer.session.wifiAuthed = false;
			}
		}
	}
}
