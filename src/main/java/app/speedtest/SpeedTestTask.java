/*
 * Runs SpeedTestManager.testIp on each WnsReportTestIpInfo in a shared list, then reports the list
 * under the task id and empties it.
 */
package app.speedtest;

import QMF_SERVICE.WnsReportTestIpInfo;

import app.log.Logger;
import app.session.Reconnector;

import android.util.Log;

import java.util.ArrayList;

final class SpeedTestTask implements Runnable
{
        final ArrayList results;
	final SpeedTestManager owner;
	final long taskId;

	SpeedTestTask(final SpeedTestManager manager, final ArrayList list, long id)
	{
		this.owner = manager;
		this.results = list;
		this.taskId = id;
	}

	//逐个测速后上报本次测速结果，并清空本次测速结果数据缓存
	@Override
	public final void run()
	{
		Log.i(owner.tag, "speed test begin size = "+this.results.size());
		for (WnsReportTestIpInfo testIpInfo : (ArrayList<WnsReportTestIpInfo>)this.results)
		{
			// A failing entry is logged and skipped, so the rest are still tested and reported.
			try
			{					
				SpeedTestManager.testIp(owner, testIpInfo);
			}
			catch (Exception expected)
			{
				Logger.info(owner.tag, "speed test fail");
			}
		}
		Log.i(owner.tag, "speed test end and report speed test result ");
		Reconnector.getInstance().reportSpeedTestResult(taskId, results);		
		// The list given to reportSpeedTestResult is this same object, cleared right after that
		// call returns.
		this.results.clear();
	}
}
