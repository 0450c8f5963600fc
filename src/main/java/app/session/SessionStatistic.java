/*
 * Builds statistic reports about connection attempts and submits them through ConnectionManager.
 * The static methods report single events: leaving power-saving mode and switching to a server on
 * another carrier. The shared instance tracks one open-session round. reset starts the clock,
 * clears the counters and schedules message 11 on the caller's handler 30000 ms ahead.
 * recordSuccess and recordFailure each append one log entry per attempt. reportOpenSession or
 * reportOpenSessionResult then sends the outcome, and a success under 30000 ms removes message 11.
 * reportOpenSessionTimeout sends the log collected so far and also removes message 11.
 */
package app.session;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import app.config.ConfigNotifier;
import app.log.Logger;
import app.report.ConnectionManager;
import app.report.RequestParams;
import app.wifi.NetworkInfo;
import app.wifi.WifiHelper;

/**
 * 打开连接、退出省电模式与跨运营商切换服务器的统计上报<br>
 * 统计内容通过{@link ConnectionManager}上报，该类仅使用唯一实例；
 */
public final class SessionStatistic {
	/**
	 * Indexed by the failtype passed to recordFailure, so only 0, 1 and 2 have a message.
	 */
	private static final String[] ERROR_MSGS = { "connect fail", "handshake fail", "wrong package" };

	/**
	 * Created lazily by getInstance; the static report methods do not use it.
	 */
	private static SessionStatistic instance = null;

	/**
	 * 获取该类的唯一实例，无则创建再返回；
	 * 
	 * @return 该类的唯一实例
	 */
	public synchronized static SessionStatistic getInstance() {
		if (instance == null) {
			instance = new SessionStatistic();
		}

		return instance;
	}

	/**
	 * 上报退出省电模式的统计信息
	 * 
	 * @param err
	 *            退出省电的情况，其值为551（旧连接可用）、552（新连接可用）、553（旧连接不可用）
	 * @param sess
	 *            退出省电时的连接
	 * @param time
	 *            上报的时间戳
	 * @param entertime
	 *            进入省电模式时的{@link SystemClock#elapsedRealtime()}
	 */
	public static void reportExitPowerSaving(int err, Session sess, long time, long entertime) {
		// Without a session or profile the report goes out with an empty ip and port 0.
		String ip = "";
		int port = 0;
		if (sess != null) {
			ServerProfile profile = sess.getServerProfile();
			if (profile != null) {
				ip = profile.getIp();
				port = profile.getPort();
			}
		}
		// entertime must also come from SystemClock.elapsedRealtime; a wall-clock value here would
		// give a meaningless cost.
		long timecost = SystemClock.elapsedRealtime() - entertime;
		String errMsg;
		// Only 551, 552 and 553 get a description; any other value is still reported as the code,
		// with the text "wrong error code".
		switch (err) {
		case 551:
			errMsg = "old session is available";
			break;

		case 552:
			errMsg = "new session is available";
			break;

		case 553:
			errMsg = "old session is unavailable";
			break;

		default:
			errMsg = "wrong error code";
			break;
		}
		// The ip passes through resolveIp before it is stored, and the report is only queued, not
		// flushed as in reportCrossOperator.
		RequestParams param = ConnectionManager.getInstance().obtainParams();
		param.setValue(10, "wnscloud.internal.exitpowersaving");
		param.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(ip));
		param.setValue(16, port);
		param.setValue(9, time);
		param.setValue(12, timecost);
		param.setValue(11, err);
		param.setValue(17, errMsg);
		ConnectionManager.getInstance().report(param);
		Logger.info("SessionStatstic", "exitPowerSavingStatistic:" + errMsg + ",timeCost = " + timecost + "ms");
	}

	/**
	 * 
	 * 上报跨运营商切换服务器的情况
	 * 
	 * @param oldServer
	 *            原来的服务器信息
	 * @param newServer
	 *            新的服务器信息
	 * @param time
	 *            上报的时间戳
	 */
	public static void reportCrossOperator(ServerProfile oldServer, ServerProfile newServer, long time) {
		// Both profiles are required, and with either missing nothing is reported; only the old
		// server fills the address fields, while the new one appears only in the remark.
		if ((oldServer != null) && (newServer != null)) {
			String remark = "old server is " + oldServer.toString() + ",new server is" + newServer.toString();
			RequestParams param = ConnectionManager.getInstance().obtainParams();
			param.setValue(10, "wnscloud.internal.crossopr");
			param.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(oldServer.getIp()));
			param.setValue(16, oldServer.getPort());
			param.setValue(9, time);
			param.setValue(11, 0);
			param.setValue(17, remark);
			ConnectionManager.getInstance().report(param);
			// Unlike the other reports, this one is flushed and uploaded right away.
			ConnectionManager.getInstance().flush();
			ConnectionManager.getInstance().upload();
		}
	}

	/**
	 * Number of attempts recorded since reset, successes and failures alike; it numbers the log
	 * entries.
	 */
	private int packetCount = 0;
	/**
	 * Wall-clock time of the last reset, taken as the start of the open-session round.
	 */
	private long startTime = 0;
	/**
	 * Accumulated per-attempt log text; it is null until the first reset or record call, so each
	 * user replaces null with an empty string first.
	 */
	private String recordLog = null;
	/**
	 * Connect cost of the first successful attempt after reset; 0 means none has been recorded
	 * yet.
	 */
	private long firstPacketCost = 0;
	/**
	 * Connect delay of the first attempt that qualified in recordSuccess or recordFailure; 0 means
	 * it has not been taken yet.
	 */
	private long dnsTime = 0;

	/**
	 * 
	 * 上报打开连接的结果及期间的统计<br>
	 * 对于打开失败的情况，会根据网络状况、CDN图片的获取结果与当前模式给出不同的错误码<br>
	 * 打开成功且耗时小于30000毫秒时，会取消handler中的超时消息(11)并另外上报耗时；
	 * 
	 * @param profile
	 *            打开的连接所对应的服务器，其值可以为null
	 * @param ret
	 *            打开连接的结果，0为成功
	 * @param time
	 *            上报的时间戳
	 * @param handler
	 * @param mode
	 *            当前的运行模式（前台、后台、省电）
	 */
	public final void reportOpenSession(ServerProfile profile, int ret, long time, Handler handler,
			com.tencent.wns.service.RuntimeState.Mode mode) {
		if (recordLog == null) {
			recordLog = new String("");
		}
		// Measured from startTime, so it is only meaningful after reset has run for this round.
		long timeCost = (System.currentTimeMillis() - startTime);
		int errcode = ret;
		String dataPickRptStr = new String("");
		String ip = new String("");
		int port = 0;
		boolean isReport = false;
		boolean usePic = false;

		if (profile != null) {
			ip = profile.getIp();
			port = profile.getPort();
		}
		// Network prefix: the DNS time plus signal strength on mobile, the Wi-Fi connection on
		// Wi-Fi, or a tag on Ethernet; any other network gets only the DNS time.
		String dnsReport = "dnstime:" + dnsTime + "ms";
		if (NetworkInfo.isMobile()) {
			dnsReport += "|signalStrength = " + NetworkInfo.getSignalStrength();
		} else if (NetworkInfo.isWifi()) {
			dnsReport += "|wifi = " + WifiHelper.describeConnection();
		} else if (NetworkInfo.isEthernet()) {
			dnsReport += "|ethernet";
		}
		// 上报的是追加本次记录之前的日志
		String reportLog = recordLog;
		// On success an entry numbered packetCount + 1 is appended without incrementing
		// packetCount. The code comes from the profile type: types 1 to 6 map to 541 to 546, so
		// type 3 gives 543, and other types give 0. With a null profile the code stays 0 from ret.
		if (ret == 0) {
			recordLog += "No." + (packetCount + 1) + ":" + profile + ",APN = " + NetworkInfo.getApn() + "; timecost:"
					+ timeCost + "ms;succ = 1;Network available = " + NetworkInfo.isNetworkAvailable() + "|";
			usePic = true;
			isReport = true;
			if (profile != null) {
				switch (profile.getType()) {
				case 1:
					errcode = 541;
					break;
				case 2:
					errcode = 542;
					break;
				case 3:
					errcode = 543;
					break;
				case 4:
					errcode = 544;
					break;
				case 5:
					errcode = 545;
					break;
				case 6:
					errcode = 546;
					break;
				default:
					errcode = 0;
					break;
				}
			}
		} else {
			// The failure text goes only into the local copy; recordLog keeps its attempt entries
			// unchanged.
			reportLog += "Open Session failed!";
			// Starts at 1, so a check that throws IOException takes the last branch below, the
			// same as any result other than 0 or 2.
			int cdnPicRes = 1;
			try {
				cdnPicRes = CdnPicChecker.check();
			} catch (IOException e) {
				Logger.warn("SessionStatstic", "Unable to retrieve cdn pic", e);
			}
			Logger.verbose("SessionStatstic", "retrieve cdn pic result is " + cdnPicRes);
			// With no network the code is 570. With a network, check result 0 gives 559, 560 or
			// 561 for foreground, background or power saving. Result 2 gives 567 to 569 on Wi-Fi
			// or Ethernet and 564 to 566 otherwise, and any other result gives 564 to 566. A mode
			// matching none of the three leaves ret as the code.
			if (NetworkInfo.isNetworkAvailable()) {
				if (cdnPicRes == 0) {
					if (mode == com.tencent.wns.service.RuntimeState.Mode.Foreground) {
						errcode = 559;
					} else if (mode == com.tencent.wns.service.RuntimeState.Mode.Background) {
						errcode = 560;
					} else if (mode == com.tencent.wns.service.RuntimeState.Mode.PowerSaving) {
						errcode = 561;
					}
					isReport = false;
					usePic = true;
				} else if (cdnPicRes == 2) {
					if (NetworkInfo.isWifi() || NetworkInfo.isEthernet()) {
						if (mode == com.tencent.wns.service.RuntimeState.Mode.Foreground) {
							errcode = 567;
						} else if (mode == com.tencent.wns.service.RuntimeState.Mode.Background) {
							errcode = 568;
						} else if (mode == com.tencent.wns.service.RuntimeState.Mode.PowerSaving) {
							errcode = 569;
						}
					} else {
						if (mode == com.tencent.wns.service.RuntimeState.Mode.Foreground) {
							errcode = 564;
						} else if (mode == com.tencent.wns.service.RuntimeState.Mode.Background) {
							errcode = 565;
						} else if (mode == com.tencent.wns.service.RuntimeState.Mode.PowerSaving) {
							errcode = 566;
						}
					}
					isReport = false;
					usePic = false;
				} else {
					if (mode == com.tencent.wns.service.RuntimeState.Mode.Foreground) {
						errcode = 564;
					} else if (mode == com.tencent.wns.service.RuntimeState.Mode.Background) {
						errcode = 565;
					} else if (mode == com.tencent.wns.service.RuntimeState.Mode.PowerSaving) {
						errcode = 566;
					}
					isReport = false;
					usePic = false;
				}
			} else {
				errcode = 570;
				isReport = false;
				usePic = true;
			}
		}
		// cdn_test is 1 on success, on check result 0 and when no network is available; otherwise
		// it is 0.
		dataPickRptStr = dnsReport;
		if (usePic == true) {
			dataPickRptStr += "|cdn_test=1;";
		} else {
			dataPickRptStr += "|cdn_test=0;";
		}

		dataPickRptStr += reportLog;
		RequestParams param = ConnectionManager.getInstance().obtainParams();
		param.setValue(10, "wnscloud.internal.opensession");
		param.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(ip));
		param.setValue(16, port);
		param.setValue(9, time);
		param.setValue(12, timeCost);
		param.setValue(11, errcode);
		param.setValue(17, dataPickRptStr);
		ConnectionManager.getInstance().report(param);

		// The second, timing report is sent only for a success under 30000 ms, and it cancels
		// message 11 that reset scheduled; handler is used only here, so it is not touched on
		// failures.
		if (timeCost < 30000L && isReport == true) {
			handler.removeMessages(11);
			RequestParams param2 = ConnectionManager.getInstance().obtainParams();
			param2.setValue(10, "wnscloud.internal.opensession.time");
			param2.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(ip));
			param2.setValue(16, port);
			param2.setValue(9, time);
			param2.setValue(12, timeCost);
			param2.setValue(11, errcode);
			param2.setValue(17, dataPickRptStr);
			ConnectionManager.getInstance().report(param2);
		}
		Logger.info("SessionStatstic", dataPickRptStr + ";total time cost = " + timeCost + "ms");
	}

	/**
	 * 上报打开连接成功的结果，耗时取第一个成功连接的耗时
	 * 
	 * @param profile
	 *            打开的连接所对应的服务器，其值可以为null
	 * @param time
	 *            上报的时间戳
	 * @param handler
	 */
	public final void reportOpenSessionResult(ServerProfile profile, long time, Handler handler) {
		if (recordLog == null) {
			recordLog = new String("");
		}
		// Uses the first successful connect cost recorded by recordSuccess rather than the time
		// since reset; if no success was recorded it is 0.
		long timeCost = firstPacketCost;
		int errcode = 0;
		String ip = new String("");
		int port = 0;

		if (profile != null) {
			ip = profile.getIp();
			port = profile.getPort();
		}
		String dnsReport = "dnstime:" + dnsTime + "ms";
		if (NetworkInfo.isMobile()) {
			dnsReport += "|signalStrength = " + NetworkInfo.getSignalStrength();
		} else if (NetworkInfo.isWifi()) {
			dnsReport += "|wifi = " + WifiHelper.describeConnection();
		} else if (NetworkInfo.isEthernet()) {
			dnsReport += "|ethernet";
		}
		String dataPickRptStr = dnsReport;
		// cdn_test is always 1 here, and recordLog is sent as it stands, with no entry added.
		dataPickRptStr += "|cdn_test=1;";

		dataPickRptStr += recordLog;
		// Same type-to-code mapping as reportOpenSession; a null profile reports 0.
		if (profile != null) {
			switch (profile.getType()) {
			case 1:
				errcode = 541;
				break;
			case 2:
				errcode = 542;
				break;
			case 3:
				errcode = 543;
				break;
			case 4:
				errcode = 544;
				break;
			case 5:
				errcode = 545;
				break;
			case 6:
				errcode = 546;
				break;
			default:
				errcode = 0;
				break;
			}
		}
		RequestParams param = ConnectionManager.getInstance().obtainParams();
		param.setValue(10, "wnscloud.internal.opensession");
		param.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(ip));
		param.setValue(16, port);
		param.setValue(9, time);
		param.setValue(12, timeCost);
		param.setValue(11, errcode);
		param.setValue(17, dataPickRptStr);
		ConnectionManager.getInstance().report(param);

		// There is no success flag to check here, so with firstPacketCost still 0 the timing
		// report is still sent and message 11 removed; handler must be non-null whenever timeCost
		// is below 30000.
		if (timeCost < 30000L) {
			handler.removeMessages(11);
			RequestParams param2 = ConnectionManager.getInstance().obtainParams();
			param2.setValue(10, "wnscloud.internal.opensession.time");
			param2.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(ip));
			param2.setValue(16, port);
			param2.setValue(9, time);
			param2.setValue(12, timeCost);
			param2.setValue(11, errcode);
			param2.setValue(17, dataPickRptStr);
			ConnectionManager.getInstance().report(param2);
		}
		Logger.info("SessionStatstic", dataPickRptStr);
	}

	/**
	 * 记录一次成功的连接尝试
	 * 
	 * @param sess
	 *            连接成功的会话
	 */
	public final void recordSuccess(Session sess) {
		long timeCost;
		// A null session records nothing and does not advance packetCount.
		if (sess != null) {
			packetCount++;
			timeCost = sess.getConnectCost();
			// Only the first success sets the cost, because 0 marks it as unset.
			if (firstPacketCost == 0) {
				firstPacketCost = timeCost;
			}
			ServerProfile profile = sess.getServerProfile();
			if (profile != null) {
				// dnsTime is taken only when the server ip equals the configured primary or backup
				// host, and only once per round.
				if (ConfigNotifier.getPrimaryHost().equals(profile.getIp())
						|| ConfigNotifier.getBackupHost().equals(profile.getIp())) {
					if (dnsTime == 0) {
						dnsTime = sess.getConnectDelay();
					}
				}
			}
			if (recordLog == null) {
				recordLog = new String("");
			}
			recordLog += "No." + packetCount + ":" + profile + ",APN = " + NetworkInfo.getApn() + "; timecost:"
					+ timeCost + "ms;succ = 1;Network available = " + NetworkInfo.isNetworkAvailable() + "|\n";
		}
		return;
	}

	/**
	 * 记录一次失败的连接尝试
	 * 
	 * @param sess
	 *            连接失败的会话
	 * @param failtype
	 *            失败的原因：0 connect fail，1 handshake fail，2 wrong package
	 */
	public final void recordFailure(Session sess, int failtype) {
		// A failtype above 2 is ignored, since ERROR_MSGS has only three entries.
		if ((sess != null) && (failtype <= 2)) {
			ServerProfile profile = sess.getServerProfile();
			long timeCost = sess.getConnectCost();
			if (profile != null) {
				// Here dnsTime comes from profile type 4 instead of the host comparison in
				// recordSuccess, again only while it is still 0.
				if (profile.getType() == 4) {
					if (dnsTime == 0) {
						dnsTime = sess.getConnectDelay();
					}
				}
			}
			// Counted before the entry is written, so the first attempt after reset is numbered
			// No.1.
			packetCount++;
			if (recordLog == null) {
				recordLog = new String("");
			}
			recordLog += "No." + packetCount + ":" + profile + ",apn = " + NetworkInfo.getApn()
					+ ";timecost:" + timeCost + "ms;succ = 0,msg = " + ERROR_MSGS[failtype]
					+ ";Network available = " + NetworkInfo.isNetworkAvailable() + "|\n";
		}
		return;
	}

	/**
	 * 开始一次新的统计，并在30000毫秒后向handler发送超时消息(11)
	 * 
	 * @param handler
	 */
	public final void reset(Handler handler) {
		// Starts a new round by zeroing the counters and restarting the clock; removing message 11
		// before sending it again keeps repeated resets from leaving earlier timeouts pending.
		packetCount = 0;
		startTime = System.currentTimeMillis();
		recordLog = new String("");
		firstPacketCost = 0;
		dnsTime = 0;
		handler.removeMessages(11);
		handler.sendEmptyMessageDelayed(11, 30000L);
		return;
	}

	/**
	 * 若在30000毫秒内没有打开连接，则上报该次过程的所有统计信息
	 * 
	 * @param handler
	 * @param conns
	 *            尝试打开的连接
	 */
	public final void reportOpenSessionTimeout(Handler handler, List conns) {
		long now = System.currentTimeMillis();
		// Wall-clock time since reset; this report carries result -1, no timestamp field, and the
		// raw recordLog.
		long timeCost = (now - startTime);
		handler.removeMessages(11);
		RequestParams param = ConnectionManager.getInstance().obtainParams();
		param.setValue(10, "wnscloud.internal.opensession.time");
		String ip = new String("");
		int port = 0;
		// Only the first session in the list supplies the address; a null or empty list reports an
		// empty ip and port 0.
		if ((conns != null) && (conns.size() > 0)) {
			Session conn = (Session) conns.get(0);
			ServerProfile profile = conn.getServerProfile();
			if (profile != null) {
				ip = profile.getIp();
				port = profile.getPort();
			}
		}
		param.setValue(15, com.tencent.wns.network.NetworkManager.getInstance().resolveIp(ip));
		param.setValue(16, port);
		param.setValue(12, timeCost);
		param.setValue(11, -1);
		param.setValue(17, recordLog);
		ConnectionManager.getInstance().report(param);
		Logger.info("SessionStatstic", "open Session timecost(" + timeCost + "ms) is more than 30000ms," + recordLog);
	}
}
