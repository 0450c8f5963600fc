/*
 * Runnable that uploads one given file through WnsUploader.upload and reports the result to the
 * listener if one is set. WnsUploader.uploadAsync creates it after checking that the file exists
 * and is not empty.
 */
package app.upload;

import java.io.File;

final class UploadTask implements Runnable
{
	final long traceId;
	final String server;
	final File file;
	final String appKey;
	final String appVersion;
	final String account;
	final String extra;
	final UploadCallback listener;

	UploadTask(long traceId, String server, File file, String appKey,
			String appVersion, String account, String extra, UploadCallback listener)
	{
		this.traceId = traceId;
		this.server = server;
		this.file = file;
		this.appKey = appKey;
		this.appVersion = appVersion;
		this.account = account;
		this.extra = extra;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		// A batchId of 0 makes WnsUploader use the current time in seconds as the batch, and the
		// tag is empty.
		boolean uploadSucceed = WnsUploader.upload(traceId, server, file,
				appKey, appVersion, account, extra, 0, "");

		if (this.listener != null)
		{
			listener.onFinished(uploadSucceed);
		}
	}
}
