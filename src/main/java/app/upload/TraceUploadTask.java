/*
 * Runnable that uploads the log file for a time range through WnsUploader. Both static submit
 * methods build a task and hand it to TaskExecutor, and both constructors normalize the range. run
 * looks up the file with LeveledLog, ends early when the file is missing or empty, and reports the
 * outcome to the optional UploadCallback.
 */
package app.upload;

import app.common.TaskExecutor;
import app.log.LeveledLog;
import app.log.Logger;

import java.io.File;

public final class TraceUploadTask implements Runnable
{
	/**
	 * These defaults are overwritten by both constructors, which set every id and range field.
	 */
	private long traceId = 999;
	private long startTime = -1;
	private long endTime = -1;
	/**
	 * Both constructors set extra to null, so run gives WnsUploader no fallback address.
	 */
	private String extra;
	private String server;
	private int flags = -1;
	private long batchId = 0;
	private String tag;

	private UploadCallback listener;
	private String appKey;
	private String appVersion;
	private String account;

	/**
	 * Used by submit: appKey, appVersion, account and listener stay null, so no one is told the
	 * result.
	 */
	private TraceUploadTask(long traceId, String server, long startTime, long endTime, int flags, long batchId, String tag)
	{
		this.traceId = traceId;
		this.server = server;
		this.extra = null;
		this.startTime = startTime;
		this.endTime = endTime;
		this.flags = flags;
		this.batchId = batchId;
		this.tag = tag;
		normalizeRange();
	}

	/**
	 * Used by submitWithCallback: flags is fixed at 0 and the listener receives the result.
	 */
	private TraceUploadTask(long traceId,String server, long startTime, long endTime, String appKey, String appVersion, String account, long batchId, String tag, UploadCallback listener)
	{
		this.traceId = traceId;
		this.server = server;
		this.extra = null;
		this.startTime = startTime;
		this.endTime = endTime;
		this.flags = 0;
		this.appKey = appKey;
		this.appVersion = appVersion;
		this.listener = listener;
		this.account = account;
		this.batchId = batchId;
		this.tag = tag;
		normalizeRange();
	}

	/**
	 * Fills in non-positive ends first, then swaps so that start is the earlier time. Example:
	 * start -1 and end -1 give end = now and start = now - 86,400,000 (one day); a real start
	 * with end 0 runs from start to now.
	 */
	private void normalizeRange()
	{
		long cur = System.currentTimeMillis();
		if (endTime <= 0)
			endTime = System.currentTimeMillis();
		if (startTime <= 0)
			startTime = endTime - (1000 * 60 * 60 * 24);

		if (startTime > endTime)
		{
			long tmp = startTime;
			startTime = endTime;
			endTime = tmp;
		}
	}

	/**
	 * 添加任务到线程池
	 */
	public static void submit(long traceId, String server, long startTime, long endTime, int flags, long batchId, String tag)
	{
		TraceUploadTask uploadTask = new TraceUploadTask(traceId, server, startTime, endTime, flags, batchId, tag);
		TaskExecutor.getInstance().execute(uploadTask);
	}

	/**
	 * The time argument is stored as the traceId.
	 */
	public static void submitWithCallback(long time, String server, long startTime, long endTime,String appKey, String appVersion, String account, long batchId, String tag, final UploadCallback listener)
	{
		TraceUploadTask uploadTask = new TraceUploadTask(time, server, startTime, endTime, appKey, appVersion, account, batchId, tag, listener);
		TaskExecutor.getInstance().execute(uploadTask);
	}

	@Override
	public final void run()
	{
		Logger.d("TraceSender", "BEGIN TraceUpload of " + traceId + " with SERVER = " + server);

		boolean uploadSucceed = false;
		// The file is found from the end time and the span; for a default range, endTime is now
		// and the span is 86,400,000 ms.
		File file = LeveledLog.getLogFile(endTime, Math.abs(endTime - startTime));
		Logger.d("TraceSender", String.format("Upload LogTime from [%s] to [%s]",
				LeveledLog.formatTime(endTime), LeveledLog.formatTime(startTime)));
		// A missing or empty file gives the listener false without calling WnsUploader.
		if (file == null || !file.exists() || file.length() == 0)
		{
			Logger.f("TraceSender", "END TraceUpload of " + traceId + " With File Error : " + file);
			if (listener != null)
			{
				listener.onFinished(false);
			}
			return;
		}

		// batchId and tag pass through unchanged; WnsUploader replaces a batchId of 0 with the
		// current time in seconds.
		uploadSucceed = WnsUploader.upload(traceId, server, file,
				appKey, appVersion, account, extra, batchId, tag);

		if (listener != null)
		{
			listener.onFinished(uploadSucceed);
		}
	}
}
