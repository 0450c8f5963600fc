/*
 * Runs a ClockTask repeatedly on a Handler's thread through a Runnable that re-posts itself.
 */
package com.tencent.base.os.clock;

import android.os.Handler;

/** Ticks a ClockTask on a handler every interval, from one interval on, until it returns false. */
public final class Clock
{
	private Clock()
	{
	}

	public static void start(final Handler handler, final long interval, final ClockTask task)
	{
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (task.onTick()) {
					// The delay starts after onTick returns, so slow ticks push later ones back.
					handler.postDelayed(this, interval);
				}
			}
		}, interval);
	}
}
