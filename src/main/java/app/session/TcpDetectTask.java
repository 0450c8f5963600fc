/*
 * Runnable that throttles TCP detection on the Reconnector, runs it in connection states 3 or 4,
 * and reschedules itself with retryCount + 1 while the count is below 3. lastDetectTime is shared
 * across tasks and changes only when a detection starts.
 */
package app.session;

import app.log.Logger;
import app.wifi.NetworkInfo;

final class TcpDetectTask implements Runnable
{
	final Reconnector session;
	final int retryCount;

	TcpDetectTask(Reconnector session, int arg2)
	{
		this.session = session;
		this.retryCount = arg2;
	}

	@Override
	public final void run()
	{
		boolean canTry = true;
		long curTime = System.currentTimeMillis();
		// The first retry needs 1,800,000 ms (30 minutes) since the last detection; with the last
		// detection 20 minutes ago, it skips.
		if (this.retryCount == 1 && this.session.lastDetectTime > 0)
		{
			canTry = ((curTime - this.session.lastDetectTime) >= (1000 * 60 * 30));
		}
		else if (this.retryCount > 1 && this.session.lastDetectTime > 0)
		{
			//之后每5分钟最多尝试一次
			canTry = ((curTime - this.session.lastDetectTime) >= (1000 * 60 * 5));
		}
		else
		{
			// Reached when lastDetectTime is not positive or retryCount is below 1; it allows a
			// try unless retryCount exceeds 1 and lastDetectTime is exactly 0.
			canTry = this.retryCount <= 1 || this.session.lastDetectTime != 0;
		}

		// 需要尝试tcp连接
		if (canTry)
		{
			boolean hasTcpSession = this.session.connState == 3
					|| this.session.connState == 4;
			if (hasTcpSession && this.session.isTcpDetectEnabled() && NetworkInfo.isNetworkAvailable())
			{
				Logger.d("SessionManager", "begin detecting tcp now");
				// The time is stored before detecting, so the next task measures its interval from
				// this start.
				this.session.lastDetectTime = curTime;
				// The primary profile is tried first, and the current tcpSession only when that
				// returns false.
				if (!this.session.detectTcp(this.session.primaryProfile))
				{
					this.session.detectTcp(this.session.tcpSession);
				}
				// 预约下次检测
				if (this.retryCount < 3)
				{
					this.session.scheduleTcpDetect(this.retryCount + 1);
				}
				Logger.d("SessionManager", "try tcp times=" + this.retryCount);
			}
		}
	}
}
