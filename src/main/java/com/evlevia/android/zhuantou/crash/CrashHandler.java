/*
 * Handles uncaught exceptions. On any crash it flushes the log file, schedules SplashActivity
 * through AlarmManager for the current time, passes the exception to the handler that was the
 * default before it, and then ends the process.
 */
package com.evlevia.android.zhuantou.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.evlevia.android.zhuantou.application.ApplicationContext;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.ui.activity.SplashActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler(ApplicationContext.getInstance());

	/**
	 * This is captured when the class loads, which happens inside ApplicationContext.onCreate just
	 * before this handler is installed, so it holds the previous default handler rather than this
	 * one.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	private final ApplicationContext context;

	private CrashHandler(final ApplicationContext ctx) {
		context = ctx;
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable exception) {
		LogFileWriter.flush();
		Intent intent = new Intent(context, SplashActivity.class);
		// These flags make the splash screen start as a fresh task, with no old activities left
		// above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC,System.currentTimeMillis(), restartIntent);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}
		System.exit(2);
		Process.killProcess(Process.myPid());
	}
}
