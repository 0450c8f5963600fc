/*
 * Sends a file to a server as a series of log-report requests, one for each read of up to 512 KiB,
 * each with its offset, the file's total length and one shared batch id. Each chunk is encoded
 * with WupCodec into a LogReportRequest, packed, and POSTed through HttpSender, with a retry on
 * the extra address if the main address fails. The first successful post records in sendMode
 * whether later posts go direct or through the default proxy. uploadAsync runs the same upload on
 * TaskExecutor through UploadTask.
 */
package app.upload;

import QMF_LOG.LogInfo;
import QMF_LOG.WnsCmdReportLog;

import app.common.HttpSender;
import app.common.TaskExecutor;
import app.log.LeveledLog;
import app.log.Logger;
import app.protocol.WupCodec;
import app.cloud.request.LogReportRequest;
import app.util.ByteUtils;
import app.wifi.NetworkInfo;
import app.wifi.NetworkType;
import com.tencent.base.io.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 上传服务类
 */
public final class WnsUploader
{
	/**
	 * Shared by all upload threads: it is UNKNOWN until a post succeeds, then DIRECT or PROXY for
	 * later posts; volatile makes the choice visible across threads.
	 */
	private static volatile int sendMode = HttpSender.SendMode.UNKNOWN;

	public static boolean upload(long traceId,String server, File file,
			String appKey, String appVersion, String account, String extra, long batchId, String tag)
	{
		if (file == null || !file.exists() || file.length() == 0)
		{
			return false;
		}
		// The total length is read once, before reading the file, and is sent with every chunk.
		long totallen=file.length();

		boolean ret = false;
		BufferedInputStream bis = null;
		if (batchId == 0)
		{
			// The default batch id is whole seconds, for example 12,345,678 ms becomes 12,345.
			batchId = System.currentTimeMillis() / 1000;
		}
		Logger.e("WnsUploader", "upload batchId = " + batchId);
		try
		{
			byte[] buffer = new byte[512 * 1024];
			int numread = 0;
			bis = new BufferedInputStream(new FileInputStream(file));

			long loc = 0;
			NetworkType type = NetworkInfo.getNetworkType();
			// A null network type is stored as NONE before the loop compares against it.
			if (type == null)
				type = NetworkType.NONE;

			while ((numread = bis.read(buffer, 0, 512 * 1024)) != -1)
			{
				// 网络类型变化时中止上传
				if (type != NetworkInfo.getNetworkType())
				{
					// A change of network type since the start ends the upload with false, and
					// chunks already sent are not undone.
					return false;
				}
				// Only the bytes read are copied, so a final read of 100 bytes sends a 100-byte
				// chunk.
				byte[] tmpBuf = new byte[numread];
				System.arraycopy(buffer, 0, tmpBuf, 0, tmpBuf.length);
				ret = sendBatch(server, extra, traceId, tmpBuf,
						appKey, appVersion, account, batchId, tag, totallen, loc);
				// When reads fill the buffer, a 1,228,800-byte file sends chunks at offsets 0,
				// 524,288 and 1,048,576.
				loc += numread;
				// The first failed chunk stops the loop, and its false becomes the result.
				if (!ret)
				{
					break;
				}
			}
		}
		catch (IOException e)
		{
			LeveledLog.log(8, "WnsUploader", "", e);
			return false;
		}
		finally
		{
			IoUtils.closeQuietly(bis);
		}

		// ret holds the outcome of the last chunk sent.
		return ret;
	}

	/**
	 * Returns true once the task is queued, and the upload result arrives later through callback;
	 * a missing or empty file reports false at once.
	 */
	public static boolean uploadAsync(long traceId, String server, File file,
			String appKey, String appVersion, String account, String extra, UploadCallback callback)
	{
		if (!file.exists() || file.length() == 0)
		{
			callback.onFinished(false);
			return false;
		}
		UploadTask task = new UploadTask(traceId, server, file, appKey,
				appVersion, account, extra, callback);
		TaskExecutor.getInstance().execute(task);

		return true;
	}

	private static boolean sendBatch(String server, String extra, long traceId, byte[] data,
			String appKey, String appVersion, String account, long batchId, String tag, long totalLen, long loc)
	{
		try
		{
			// Each request holds a single LogInfo containing this chunk.
			WnsCmdReportLog req = new WnsCmdReportLog();
			req.logs = new ArrayList<LogInfo>();
			LogInfo log = new LogInfo();
			log.platformId = 0L;
			log.logLevel = 0;
			log.encryptFlag = 0;
			log.encoding = 0;
			log.extInfo = "";
			log.data = data;
			// The offset and total length are cast to int, so values past 2,147,483,647 wrap to
			// negative numbers.
			log.offset = (int)loc;// 偏移量
			req.logs.add(log);

			req.reportType = 2;
			req.logCount = req.logs.size();
			req.extraText = ByteUtils.bytesToString(req.extraData);
			req.appKey = appKey;
			req.appVersion = appVersion;
			req.account = account;
			req.totalLength = (int)totalLen;
			req.tag = tag;
			req.batchId = batchId;// 日志批次
			LogReportRequest logRequest = new LogReportRequest(traceId, WupCodec
					.encode(req));
			byte[] extraBody = logRequest.pack(0, true);
			// The same packed body is reused for the post to the extra address.
			boolean ret = post(server, "POST", extraBody);
			// 主地址失败时尝试备用地址
			if (!ret && extra != null)
			{
				ret = post(extra, "POST", extraBody);
			}
			return ret;
		}
		catch (Exception e)
		{
			// Any exception while building or sending is logged and counts as a failed chunk.
			LeveledLog.log(8, "WnsUploader", "", e);
			return false;
		}
	}

	/**
	 * While the mode is UNKNOWN, a direct request is tried first, then the default proxy if one is
	 * configured; the first success fixes the route. In DIRECT or PROXY mode, only that route is
	 * tried.
	 */
	private static boolean post(String url, String mothod, byte[] data)
	{
		boolean ret = false;
		int mode = sendMode;
		if (mode == HttpSender.SendMode.UNKNOWN)
		{
			ret = HttpSender.isSuccess(HttpSender.request(url, mothod, data, false, null, null));
			if (ret)
			{
				sendMode = HttpSender.SendMode.DIRECT;
			}
			else
			{
				// If both attempts fail, sendMode stays UNKNOWN and the next post probes again.
				if (NetworkInfo.hasProxy())
				{
					ret = HttpSender.isSuccess(HttpSender.request(url, mothod, data, false,
							HttpSender.ProxyType.DEFAULT, null));
					if (ret)
					{
						sendMode = HttpSender.SendMode.PROXY;
					}
				}
			}
		}
		else if (mode == HttpSender.SendMode.DIRECT)
		{
			ret = HttpSender.isSuccess(HttpSender.request(url, mothod, data, false, null, null));
		}
		else if (mode == HttpSender.SendMode.PROXY)
		{
			ret = HttpSender.isSuccess(HttpSender.request(url, mothod, data, false,
					HttpSender.ProxyType.DEFAULT, null));
		}
		return ret;
	}

}
