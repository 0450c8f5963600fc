/*
 * Every public entry point posts its work to one HandlerThread, so candidates, waiting, tcpSession
 * and the state are changed on that thread alone. reset clears the session and candidates and asks
 * the chosen RouteSelector for a fresh route list; connectNext then takes the head and runs
 * ConnectTask. Session results come back through the static onSession callbacks, which post to the
 * same thread and are dropped when they concern a session other than tcpSession. A failed connect
 * moves on to the next candidate, asking the selector for more only once the list is empty. When
 * nothing is left, waiting requests fail with ERR_NO_ROUTE and the Wi-Fi check starts; a connect
 * hands all waiting requests to the new session.
 */
package app.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import QMF_SERVICE.WnsSpeedTestIpInfo;

import app.cloud.request.GetTestSpeedIpListRequest;
import app.cloud.request.HeartBeatRequest;
import app.cloud.request.Request;
import app.cloud.request.RequestCallback;
import app.cloud.request.ResponseManager;
import app.cloud.request.SpeedTestReportRequest;
import app.cloud.request.TransferRequest;
import app.config.ConfigManager;
import app.config.NetworkType;
import app.log.Logger;
import app.speedtest.SpeedTestManager;
import app.wifi.NetworkInfo;

import com.tencent.base.os.clock.Clock;
import com.tencent.base.os.clock.ClockTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session manager. It picks the server route (the debug server through TestServerManager,
 * else ServerManager), owns the session, holds requests until the session is connected, and hands
 * replies to the requests through ResponseManager. All its state changes run on its own thread.
 * Each attempt to open a session is reported through SessionStatistic; while no server can be
 * reached the Wi-Fi is checked for a login page (WifiAuthTimer); a connected session starts the
 * speed test of the server list when it is due (SpeedTestManager).
 * connState: 0 closed, 1 disconnected, 2 routing, 3 connected, 4 connected with a session to
 * retire, 5 connecting.
 */
public final class Reconnector
{
	private static final String TAG = "SessionManager";
	/** Given to waiting requests when no route to a server is left. */
	static final int ERR_NO_ROUTE = 519;
	/** The period of the Wi-Fi login page check while no server can be reached. */
	static final long WIFI_AUTH_INTERVAL = 30 * 1000L;

	private static final Reconnector instance = new Reconnector();

	/** The route being connected or in use. */
	ServerProfile primaryProfile = null;
	/**
	 * Callbacks about any other session are ignored by identity, so clearing this field cuts off
	 * an old session's late results.
	 */
	Session tcpSession = null;
	/** The account the session is opened for, which the session uses as its key. */
	long sessionNo = 0L;
	/**
	 * Changed here through updateStatus, which logs each move.
	 */
	volatile int connState = 0;
	/**
	 * retire drops a session from this list once it is closed.
	 */
	final List<Session> retiredSessions = new CopyOnWriteArrayList<Session>();
	/**
	 * Written from the caller's thread without posting, so it takes effect at once.
	 */
	ConnectionPolicy listener = null;
	long lastDetectTime = 0L;
	volatile boolean wifiAuthed = false;

	/**
	 * Bound to the looper of the thread made in the constructor; every post below runs there in
	 * order.
	 */
	private final Handler handler;
	private final ResponseManager responseManager = new ResponseManager();
	/** Requests waiting for a connected session, with the time each began to wait. */
	private final Map<Request, Long> waiting = new LinkedHashMap<Request, Long>();
	/**
	 * Routes still to try, head first; redirects and TCP detection use addFirst to be tried before
	 * the rest.
	 */
	private final ArrayDeque<ServerProfile> candidates = new ArrayDeque<ServerProfile>();
	/**
	 * Set by reset when the session is opened; connected and connectFailed use it, which relies on
	 * a reset having run.
	 */
	private RouteSelector selector = null;
	private volatile String debugServer = null;
	/**
	 * True from openSession or a request that needed a session until logout.
	 */
	private volatile boolean opened = false;
	/** Marks the pending TimeoutTask, so that starting the timer again replaces it. */
	private final Object timerToken = new Object();
	/**
	 * Keeps a second Wi-Fi check clock from starting while one still runs.
	 */
	private boolean wifiCheckStarted = false;

	private Reconnector()
	{
		HandlerThread thread = new HandlerThread(TAG);
		// The thread must run before getLooper, which otherwise has no looper to give.
		thread.start();
		handler = new Handler(thread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// 11: the open-session statistics' timeout, set by SessionStatistic.reset
				if (msg.what == 11) {
					SessionStatistic.getInstance().reportOpenSessionTimeout(handler,
							tcpSession == null ? Collections.emptyList() : Collections.singletonList(tcpSession));
				}
				// Consuming message 11 stops it there; other messages go on to the Handler's own
				// handleMessage, which does nothing here.
				return msg.what == 11;
			}
		});
	}

	public static Reconnector getInstance()
	{
		return instance;
	}

	/**
	 * "host:port" (or TestServerManager's JSON) of a debug server to use instead of the configured
	 * servers; null or empty for none. A change routes an open session again.
	 */
	public void setDebugServer(final String server)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Empty and null mean the same: no debug server.
				String value = (server == null || server.length() == 0) ? null : server;
				// Setting the same value again, or null over null, counts as no change and does
				// not reconnect.
				boolean changed = value == null ? debugServer != null : !value.equals(debugServer);
				debugServer = value;
				// While closed, the new value is only stored and takes effect at the next reset.
				if (changed && opened) {
					reset();
				}
			}
		});
	}

	public boolean isSessionOpened()
	{
		return opened;
	}

	/** The service's policy, told of heartbeat results and of errors the server or the Wi-Fi check finds. */
	public void setListener(ConnectionPolicy policy)
	{
		listener = policy;
	}

	public void openSession(final long uin)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The account is updated even when already open, but without reconnecting; the
				// current session keeps its key until the next reset.
				sessionNo = uin;
				if (!opened) {
					opened = true;
					reset();
				}
			}
		});
	}

	public void logout(long uin, boolean notify)
	{
		Logger.info(TAG, "logout " + uin + ", notify = " + notify);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The account and flag are only logged; this always closes the session and fails
				// waiting requests.
				opened = false;
				reset();
			}
		});
	}

	/**
	 * Sends the request on the connected session, or keeps it until the session connects. Only a
	 * null request is refused.
	 */
	public boolean sendRequest(final Request req)
	{
		// True only means the request was taken; sending or failing happens later on the manager's
		// thread.
		if (req == null) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// States 3 and 4 both count as usable, so requests go straight to the session.
				if (tcpSession != null && (connState == 3 || connState == 4)) {
					tcpSession.handleRequest(req);
					return;
				}
				// The LinkedHashMap keeps arrival order for the flush on connect; the same request
				// queued twice keeps its first place but takes the newer start time.
				waiting.put(req, System.currentTimeMillis());
				startTimer();
				// A request opens the session from closed or disconnected, even after logout;
				// while routing or connecting it only waits.
				if (connState == 0 || connState == 1) {
					opened = true;
					reset();
				}
			}
		});
		return true;
	}

	public void resendRequest(Request req)
	{
		sendRequest(req);
	}

	public void transfer(long uin, byte[] body, String cmd, boolean usePreferredSocket, int timeout, byte priority, RequestCallback callback, byte[] extra)
	{
		TransferRequest req = new TransferRequest(uin, body, cmd, usePreferredSocket, timeout, callback, extra);
		req.setPriority(priority);
		sendRequest(req);
	}

	/** Sends a heartbeat for the account; its reply goes to the listener through ResponseHandler. */
	public void recordHeartbeat(long uin, byte scene)
	{
		byte background = (byte) (com.tencent.wns.service.RuntimeState.isForeground() ? 0 : 1);
		HeartBeatRequest req = new HeartBeatRequest(uin, (byte) ConfigManager.getInstance().getNotifier().getUserPrinciple(), apnType(), background, scene);
		// The same timeout also bounds the wait for a session, since checkTimeout reads it from
		// each request.
		req.setTimeout(requestTimeout());
		req.setCallback(new ResponseHandler(this, req, scene));
		sendRequest(req);
	}

	/**
	 * Starts a speed test (SpeedTestManager.checkAndTest found it due): asks the server for the
	 * addresses to test on this network type; the test reports through reportSpeedTestResult.
	 */
	public void start(final long taskId, final byte type)
	{
		GetTestSpeedIpListRequest req = new GetTestSpeedIpListRequest(taskId, type);
		req.setTimeout(requestTimeout());
		req.setCallback(new RequestCallback() {
			@Override
			public void onSuccess(long seq, int ret, Object list, boolean isCarrier) {
				// The reply object is cast to the address list without a check.
				SpeedTestManager.getInstance().prepareAndTest(taskId, type, (ArrayList<WnsSpeedTestIpInfo>) list);
			}

			@Override
			public void onFailure(long seq, int code, String msg) {
				SpeedTestManager.getInstance().onTestResult(SpeedTestManager.TestStatus.STATUS_IDLE);
			}

			@Override
			public void onPushData(boolean filter, byte[] data) {
			}
		});
		sendRequest(req);
	}

	/** Sends the speed test's results; the test counts as done once the server took them. */
	public void reportSpeedTestResult(long taskId, ArrayList results)
	{
		SpeedTestReportRequest req = new SpeedTestReportRequest(taskId, results);
		req.setTimeout(requestTimeout());
		req.setCallback(new RequestCallback() {
			@Override
			public void onSuccess(long seq, int ret, Object obj, boolean isCarrier) {
				SpeedTestManager.getInstance().onTestResult(SpeedTestManager.TestStatus.STATUS_DONE);
			}

			@Override
			public void onFailure(long seq, int code, String msg) {
				SpeedTestManager.getInstance().onTestResult(SpeedTestManager.TestStatus.STATUS_IDLE);
			}

			@Override
			public void onPushData(boolean filter, byte[] data) {
			}
		});
		sendRequest(req);
	}

	private static int requestTimeout()
	{
		// Config value in ms, default 60000, cast from long to int.
		return (int) ConfigManager.getInstance().getConfigHolder().getLong("RequestTimeout", 60 * 1000);
	}

	/** The access network type the handshake and heartbeat send. */
	private static byte apnType()
	{
		// Wi-Fi is tested first, so it wins when both report true.
		if (NetworkInfo.isWifi()) {
			return NetworkType.WIFI.getValue();
		} else if (NetworkInfo.isMobile()) {
			return NetworkType.fromApnName(NetworkInfo.getApnName());
		}
		return NetworkType.Unknown.getValue();
	}

	/**
	 * Dispatch runs on the manager's thread, after any state change already posted.
	 */
	public void postResponse(final Request req, int type)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				responseManager.dispatchResponse(req);
			}
		});
	}

	public void postTlvData(final ResponseData rsp, int type)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				responseManager.dispatchTlv(rsp.getResponse(), rsp.isSuccess(), rsp.getData());
			}
		});
	}

	/** A command the server sent for the session manager (packet flag 64). */
	public void handleCommand(String cmd)
	{
		Logger.info(TAG, "command from server: " + cmd);
	}

	public void notifyError(int code, String msg, String url)
	{
		Logger.warn(TAG, "server error " + code + ": " + msg);
		if (listener != null) {
			listener.handleError(code, msg, url);
		}
	}

	/** The session has sent all it had; a session marked for retiring can go. */
	public void onSendIdle()
	{
		handler.post(new RecycleTask(this));
	}

	/** Closes the connected session; requests sent meanwhile wait for reconnect. */
	public void disconnect()
	{
		runOnManager(new Runnable() {
			@Override
			public void run() {
				// Nulling the session makes its later callbacks stale, and state 1 makes the next
				// request start a reset.
				retire(tcpSession);
				tcpSession = null;
				updateStatus(1);
			}
		});
	}

	/** Connects again from a fresh route list, e.g. after getwid or when the server asks. */
	public void reconnect(long timestamp)
	{
		Logger.info(TAG, "reconnect asked at " + timestamp);
		runOnManager(new ReconnectTask(this));
	}

	/**
	 * Runs the task at once on the manager's thread, so that a disconnect and reconnect asked while
	 * a reply is handled come before requests posted after it; else posts it.
	 */
	private void runOnManager(Runnable task)
	{
		// Myself on the manager's thread: run now, ahead of queued posts.
		if (Looper.myLooper() == handler.getLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
	}

	public static void onRequestResult(int code, String cmd)
	{
		Logger.debug(TAG, "request " + cmd + " result " + code);
	}

	public static void startConnectTimer()
	{
		instance.startTimer();
	}

	/**
	 * Posts rather than running directly, because sessions report from their own threads.
	 */
	public static void onSessionConnected(final Session session, final int redirectType)
	{
		instance.handler.post(new Runnable() {
			@Override
			public void run() {
				instance.connected(session, redirectType);
			}
		});
	}

	public static void onSessionFailed(final Session session, final int errorType)
	{
		instance.handler.post(new Runnable() {
			@Override
			public void run() {
				instance.connectFailed(session, errorType);
			}
		});
	}

	public static void onSessionError(final Session session, final int errCode)
	{
		instance.handler.post(new Runnable() {
			@Override
			public void run() {
				instance.lost(session, errCode);
			}
		});
	}

	/**
	 * Closes the session and, while the session is open, routes again from a fresh route list and
	 * connects to its first server. Runs on the manager's thread.
	 */
	void reset()
	{
		// Everything is cleared before checking opened, so a closed manager keeps no route or
		// session.
		retire(tcpSession);
		tcpSession = null;
		primaryProfile = null;
		candidates.clear();
		if (!opened) {
			updateStatus(0);
			failWaiting(ERR_NO_ROUTE, "session closed");
			return;
		}
		updateStatus(2);
		// Restarts the open-session statistics for this round of attempts.
		SessionStatistic.getInstance().reset(handler);
		// The debug server is chosen afresh on each reset, so clearing it falls back to
		// ServerManager.
		selector = debugServer != null ? new TestServerManager(debugServer) : ServerManager.getInstance();
		addCandidates(selector.refresh(false));
		connectNext();
	}

	void updateStatus(int state)
	{
		Logger.debug(TAG, "state " + connState + " -> " + state);
		connState = state;
	}

	void notifyListenerOfConnecting(long key, ServerProfile profile)
	{
		Logger.info(TAG, "connecting " + profile + " for " + key);
	}

	/**
	 * Periodic check while requests wait or the session is open: read timeouts of sent requests,
	 * and the timeout of requests still waiting for a session. Runs again after interval ms.
	 */
	void checkTimeout(int interval)
	{
		if (tcpSession != null) {
			tcpSession.flushPending();
		}
		long now = System.currentTimeMillis();
		for (Iterator<Map.Entry<Request, Long>> it = waiting.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Request, Long> e = it.next();
			// For example, a request waiting since 1000 with timeout 60000 fails at 61000, as
			// 60000 is not below the limit.
			if (now - e.getValue() >= e.getKey().getTimeout()) {
				it.remove();
				e.getKey().notifyError(ERR_NO_ROUTE, "no connection to the server");
			}
		}
		// The chain stops when closed with nothing waiting; startTimer starts it again. The token
		// lets startTimer remove a pending run.
		if (opened || !waiting.isEmpty()) {
			handler.postAtTime(new TimeoutTask(this), timerToken, SystemClock.uptimeMillis() + interval);
		}
	}

	/** TCP detection runs while the session in use is not TCP, i.e. on an HTTP route. */
	boolean isTcpDetectEnabled()
	{
		ServerProfile profile = tcpSession == null ? null : tcpSession.getServerProfile();
		// Protocol 1 is TCP, as protocolName shows; any other value, HTTP included, enables
		// detection.
		return profile != null && profile.getProtocol() != 1;
	}

	/** Connects to the profile's server over TCP; false when there is nothing to try. */
	boolean detectTcp(ServerProfile profile)
	{
		if (profile == null || profile.getProtocol() == 1) {
			return false;
		}
		// A copy of the same server with protocol 1 goes to the head, so it is tried next.
		candidates.addFirst(new ServerProfile(profile.getIp(), profile.getPort(), profile.getProxyIp(), profile.getProxyPort(), 1, profile.getType()));
		connectNext();
		return true;
	}

	boolean detectTcp(Session session)
	{
		return session != null && detectTcp(session.getServerProfile());
	}

	/** The retryCount-th TCP detection runs five minutes from now. */
	void scheduleTcpDetect(int retryCount)
	{
		// 5 * 60 * 1000 = 300000 ms.
		handler.postDelayed(new TcpDetectTask(this, retryCount), 5 * 60 * 1000L);
	}

	/** Runs the periodic check now, in place of one still pending. */
	private void startTimer()
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Being posted, this runs after work already queued; it drops the pending check
				// and queues one due now.
				handler.removeCallbacksAndMessages(timerToken);
				handler.postAtTime(new TimeoutTask(Reconnector.this), timerToken, SystemClock.uptimeMillis());
			}
		});
	}

	private void addCandidates(ServerProfile[] routes)
	{
		if (routes != null) {
			for (ServerProfile p : routes) {
				// Null entries in the selector's array are skipped.
				if (p != null) {
					candidates.add(p);
				}
			}
		}
	}

	/** Connects to the next candidate, or ends as disconnected when none is left. */
	private void connectNext()
	{
		// poll gives null on an empty list, which ends routing.
		primaryProfile = candidates.poll();
		if (primaryProfile == null) {
			Logger.warn(TAG, "no server left to try");
			updateStatus(1);
			// Reported with no profile and ERR_NO_ROUTE as the code.
			SessionStatistic.getInstance().reportOpenSession(null, ERR_NO_ROUTE, System.currentTimeMillis(), handler, com.tencent.wns.service.RuntimeState.getMode());
			failWaiting(ERR_NO_ROUTE, "no server to connect");
			startWifiAuthCheck();
			return;
		}
		// Runs at once on this thread, not posted.
		new ConnectTask(this).run();
	}

	private void connected(Session session, int redirectType)
	{
		if (session != tcpSession) {
			return;
		}
		// A redirect with a target does not count as connected: the target goes to the head and is
		// connected next.
		if (redirectType == 1 && session.getRedirectProfile() != null) {
			candidates.addFirst(session.getRedirectProfile());
			connectNext();
			return;
		}
		// The selector is told of the working route before waiting requests are sent.
		selector.accept(session.getServerProfile());
		updateStatus(3);
		SessionStatistic.getInstance().recordSuccess(session);
		SessionStatistic.getInstance().reportOpenSession(session.getServerProfile(), 0, System.currentTimeMillis(), handler, com.tencent.wns.service.RuntimeState.getMode());
		// On a non-TCP route the first TCP detection is booked five minutes out.
		if (isTcpDetectEnabled()) {
			scheduleTcpDetect(1);
		}
		Logger.info(TAG, "connected " + session.getServerProfile());
		Iterator<Request> it = waiting.keySet().iterator();
		while (it.hasNext()) {
			Request req = it.next();
			// Each request leaves the map before the session takes it.
			it.remove();
			session.handleRequest(req);
		}
		SpeedTestManager.getInstance().checkAndTest(sessionNo, apnType());
	}

	/** Ticks WifiAuthTimer every WIFI_AUTH_INTERVAL until it says stop (a session connected, or no Wi-Fi). */
	private void startWifiAuthCheck()
	{
		if (wifiCheckStarted) {
			return;
		}
		wifiCheckStarted = true;
		final WifiAuthTimer timer = new WifiAuthTimer(this);
		Clock.start(handler, WIFI_AUTH_INTERVAL, new ClockTask() {
			@Override
			public boolean onTick() {
				// The flag follows the tick result, so once the timer says stop, a later
				// startWifiAuthCheck starts a fresh clock.
				wifiCheckStarted = timer.onTick();
				return wifiCheckStarted;
			}
		});
	}

	private void connectFailed(Session session, int errorType)
	{
		if (session != tcpSession) {
			return;
		}
		Logger.warn(TAG, "connect failed (" + ProtocolNames.getErrorMessage(errorType) + ") " + primaryProfile);
		// errorType 1 connect, 2 handshake, 3 socket error: the statistics' 0, 1 and 2
		SessionStatistic.getInstance().recordFailure(session, errorType - 1);
		// More routes are asked for only once the list is empty, passing the failed route and
		// error so the selector can choose.
		if (candidates.isEmpty()) {
			addCandidates(selector.selectRoutes(primaryProfile, errorType));
		}
		connectNext();
	}

	/**
	 * The session was lost: connect again, from a fresh route list. An error while still
	 * connecting, such as a connection that does not start, fails only this route.
	 */
	private void lost(Session session, int errCode)
	{
		if (session != tcpSession) {
			return;
		}
		// A session that drops while connecting (state 5) counts as connect error 1 and moves on
		// to the next route.
		if (connState == 5) {
			connectFailed(session, 1);
			return;
		}
		Logger.warn(TAG, "session lost, error " + errCode);
		// The state passes through 1 before reset sets 2, or 0 when the session is no longer open.
		updateStatus(1);
		reset();
	}

	private void retire(Session session)
	{
		if (session != null) {
			session.close();
			retiredSessions.remove(session);
		}
	}

	private void failWaiting(int code, String msg)
	{
		Iterator<Request> it = waiting.keySet().iterator();
		while (it.hasNext()) {
			Request req = it.next();
			// Removed before notifying, so the request is out of the map when its callback runs.
			it.remove();
			req.notifyError(code, msg);
		}
	}
}
