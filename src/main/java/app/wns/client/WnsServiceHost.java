/*
 * Keeps the client side of a binder connection to the WnsMain service and routes requests through
 * it. initHost must run first: it creates the notifier, invoker and timeout threads and the
 * pendingCalls set that dispatch and the tasks use. A request becomes a PendingCall, which arms a
 * timeout on the timeout thread, joins pendingCalls when it has a handler, and posts a
 * SendRequestTask to the invoker thread; that task blocks in getRemoteService until
 * onServiceConnected sets remote or the rebind loop gives up. Timeouts, abandoned sends and
 * disconnects all end in PendingCall.run, which delivers the stored result code once.
 */
package app.wns.client;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import app.config.ConfigHolder;
import app.daldelio.LogUtil;
import app.report.ConnectionManager;
import app.report.RequestParams;
import app.thread.InvokerThread;

import com.tencent.base.AppContext;
import com.tencent.wns.client.config.ClientConfig;
import com.tencent.wns.client.log.WnsLogger;
import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.Request;
import com.tencent.wns.ipc.Request.CallRequest;
import com.tencent.wns.ipc.Request.TimedRequest;
import com.tencent.wns.ipc.RemoteService;
import com.tencent.wns.ipc.Results.ResultCallback;
import com.tencent.wns.ipc.Results.ResultHandler;
import com.tencent.wns.ipc.callback.IpcCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends Observable so that service events from the notifier thread reach observers such as
 * configListener, and acts as its own ServiceConnection for bind callbacks.
 */
public class WnsServiceHost extends Observable implements ServiceConnection
{
	/**
	 * Shared by every host, so request ids are unique across the process; incrementAndGet makes
	 * the first id 1.
	 */
	private static AtomicInteger nextRequestId = new AtomicInteger();

	/**
	 * Null means not connected. It is set by onServiceConnected, cleared by stopAndUnbind, and
	 * read without a lock from the invoker thread.
	 */
	private volatile RemoteService remote;

	private InvokerThread notifier;

	private InvokerThread invoker;

	InvokerThread timeoutMonitor;

	/**
	 * Holds the calls that have a result handler and still await an answer. It is guarded by
	 * synchronizing on the set itself and stays null until initHost.
	 */
	HashSet pendingCalls;

	/**
	 * Sent to the service in the start intent as onStartCommandReturn; nothing in this class
	 * assigns it, so 0 is sent.
	 */
	private int startCommandFlags;

	/**
	 * Integer.MIN_VALUE is both the start value and the failure value returned by setClientInfo.
	 */
	private volatile int clientInfoResult = Integer.MIN_VALUE;

	/**
	 * True from an accepted bind until onServiceConnected or stopAndUnbind; while it is set,
	 * startService returns true without binding again.
	 */
	private volatile boolean connecting = false;

	/**
	 * getRemoteService waits on this lock for up to 20 s per attempt, and onServiceConnected
	 * notifies all waiters.
	 */
	private volatile Object bindLock = new Object();

	/**
	 * Set by every startService that binds, and checked in onServiceDisconnected to decide whether
	 * to queue a RestartTask.
	 */
	private volatile boolean autoRestart = true;

	private Handler.Callback notifierCallback = new NotifierCallback(this);

	private Handler.Callback invokerCallback = new InvokerCallback(this);

	private Handler.Callback timeoutCallback = new TimeoutCallback(this);

	/**
	 * Counts consecutive disconnects. RestartTask stops rebinding once it reaches 3, and every
	 * dispatch resets it to 0.
	 */
	volatile int disconnectCount = 0;

	private String debugIp = null;

	/**
	 * Null means unset. An explicit false makes a failed bind report 603 instead of 602, and any
	 * non-null value is sent as idle.timespan after connecting.
	 */
	protected Boolean idleEnabled = null;

	protected boolean paused = false;

	protected boolean strictMode = false;

	private int bindAttempts = 0;

	/**
	 * Holds only calls made through sendRequest, keyed by request id so completeCall can find
	 * them; setCompleted(true) removes the entry.
	 */
	private ConcurrentHashMap callsById = new ConcurrentHashMap();

	private volatile boolean initialized = false;

	ConfigHolder config = new ConfigHolder();

	/**
	 * Refreshed from ClientConfig at each rebind in getRemoteService; ConfigSyncListener keeps
	 * those ClientConfig values current.
	 */
	private long bindWaitMinMs = 20 * 1000;
	private long bindWaitMaxMs = 2 * 60 * 1000;

	/**
	 * Used only to post ClearDataTask.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	WnsServiceHost()
	{
	}

	// Redeclared so that the notifier callback in this package may flag changes.
	@Override
	protected synchronized void setChanged()
	{
		super.setChanged();
	}

	/**
	 * A message with what 12 carries a code in arg1 for ConnectionManager and is not broadcast;
	 * every other message returns false and goes to the observers.
	 */
	protected static boolean consumeMessage(Message message)
	{
		boolean consumed = false;
		if(message.what == 12)
		{
			consumed = true;

			int code = message.arg1;
			ConnectionManager.getInstance().handleCode(code);
		}
		return consumed;
	}

	/**
	 * Wraps startService for user calls, turning an exception into a false result and logging how
	 * many ms the start and bind took.
	 */
	private boolean startServiceForUser() {
		long start = System.currentTimeMillis();
		boolean r = false;
		try {
			r = startService(ConnectReason.UserCall);
		} catch (Exception e) {
			WnsLogger.errorQuiet("WnsClient","startService(Reason.Restart) exception  :" + e.getMessage());
		}
		long last = System.currentTimeMillis() - start;
		LogUtil.log("startService  cost=" + last);
		return r;
	}

	/**
	 * Starts WnsMain, then binds to it, retrying once after 100 ms. Returns true if a bind was
	 * accepted or one is already pending; the binder itself arrives later in onServiceConnected.
	 * If both binds fail, it unbinds and stops the service, posts BindFailureTask 200 ms later,
	 * and returns false.
	 */
	boolean startService(ConnectReason reason)
	{
		boolean ret = true;
		synchronized(this)
		{
			WnsLogger.warnQuiet("WnsClient", "Service START for " + reason);

			if(this.connecting)
			{
				WnsLogger.warnQuiet("WnsClient", "I'm Connecting now, Take it Easy, Man?");
			}
			else
			{
				this.autoRestart = true;

				// A failed start is only printed, and the bind below is tried anyway.
				try {
					Intent startupIntent = new Intent();
					WnsLogger.debug("WnsClient", "Service Prepared Flag = " + startupIntent.getFlags());
					startupIntent.putExtra("onStartCommandReturn", startCommandFlags);
					startupIntent.setComponent(new ComponentName(AppContext.getPackageName(), "com.tencent.wns.service.WnsMain"));
					ComponentName cn = AppContext.startService(startupIntent);
					WnsLogger.debug("WnsClient", "Service Prepared as <" + cn + "> with flag = " + startupIntent.getFlags());
					WnsLogger.info("WnsClient", "Service prepared by startService(), and componentName is " + cn);
				} catch (Exception e) {
					e.printStackTrace();
				}
					Intent bindIntent = new Intent();
					bindIntent.setComponent(new ComponentName(AppContext.getPackageName(), "com.tencent.wns.service.WnsMain"));
				ret = AppContext.bindService(bindIntent, this);
				if(!ret)
				{
						WnsLogger.info("WnsClient", "bindService() first time failed!!");
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
						ret = AppContext.bindService(bindIntent, this);
				}
				if(!ret)
				{
						WnsLogger.info("WnsClient", "bindService() second time failed too!!");

					stopServiceForReason(ConnectReason.SystemFatal);
					Handler h = new Handler(AppContext.getLooper());
							h.postDelayed(new BindFailureTask(this), 200);
					ret = false;
				}
				else
					WnsLogger.info("WnsClient", "bindService() success!!");
				if(ret)
					this.connecting = true;
			}
		}

		return ret;
	}

	/**
	 * Holds the host's lock, the same one used by startService and the connection callbacks, and
	 * logs failures instead of throwing them.
	 */
	private void stopServiceForReason(ConnectReason reason)
	{
		synchronized(this)
		{
			try
			{
				WnsLogger.warnQuiet("WnsClient", "Service STOP for " + reason);
				stopAndUnbind();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each step has its own try so a failed unbind still stops the service. connecting is cleared
	 * so the next startService can bind again.
	 */
	private void stopAndUnbind()
	{
		WnsLogger.warnQuiet("WnsClient", "stopAndUnbindService now");
		this.connecting = false;

		try
		{
			AppContext.unbindService(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			Intent startIntent = new Intent();
			startIntent.setComponent(new ComponentName(AppContext.getPackageName(), "com.tencent.wns.service.WnsMain"));
			AppContext.stopService(startIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// remote is cleared last, so isConnected turns false only after the unbind and the stop
		// have both been tried.
		this.remote = null;
	}

	/**
	 * Returns null when not connected, on a RemoteException, or when the result is not a Map.
	 */
	private Map fetchRemoteMap()
	{
		Map map = null;
		if(isConnected())
			try
			{
				map = remote.getMap();
			}
			catch (RemoteException e)
			{

			}
			catch (ClassCastException e)
			{
				WnsLogger.error("WnsClient", "Cannot use the Map", e);
			}
		return map;
	}

	/**
	 * Tracks the call by id so completeCall and removeCall can reach it. The timeout is the
	 * request's own plus 90 s: a request timeout of 30000 ms gives 120000 ms. The id is returned
	 * after dispatch, so the send may already be queued.
	 */
	protected final int sendRequest(TimedRequest request, ResultCallback callback)
	{
		PendingCall pc = new PendingCall(5, request, callback, 90000 + request.getTimeout());
		pc.dispatch();

		int requestId = pc.requestId;
		this.callsById.put(requestId, pc);
		return requestId;
	}

	/**
	 * Must run before any dispatch: it creates the three handler threads and pendingCalls and
	 * registers configListener. initialized is set last, so startServiceNow throws until all of
	 * this is done.
	 */
	protected final void initHost(Client client)
	{
		long start = System.currentTimeMillis();
		ConnectionManager manager = ConnectionManager.getInstance();
		manager.setClient(client);
		this.client = client;
		this.notifier = new InvokerThread("Wns.Event.Notifier", true, 10, this.notifierCallback);
		this.invoker = new InvokerThread("Wns.Service.Invoker", true, 0, this.invokerCallback);
		this.timeoutMonitor = new InvokerThread("Wns.Timeout.Monitor", true, 0, this.timeoutCallback);
		this.pendingCalls = new HashSet();
		addObserver(this.configListener);

		this.initialized = true;

		long last = System.currentTimeMillis() - start;
		LogUtil.log("WnsServiceHost init cost=" + last);
	}

	/**
	 * Uses request type 12 and a 150 s timeout; the call is not entered in callsById.
	 */
	public final void submitCall(CallRequest req, ResultHandler result)
	{
		PendingCall pc = new PendingCall(req, result);
		pc.dispatch();
	}

	/**
	 * Tasks posted here run on the invoker thread, where getRemoteService may block while
	 * rebinding.
	 */
	protected final void postToInvoker(Runnable task)
	{
		this.invoker.getHandler().post(task);
	}

	/**
	 * Returns at once. The property is set later on the invoker thread and is dropped if no
	 * service is bound by then, so the logged cost covers only the post.
	 */
	public final void setExtraParams(String k, String v)
	{
		long start = System.currentTimeMillis();
		postToInvoker(new SetExtraParamsTask(this, k, v));
		long last = System.currentTimeMillis() - start;
		LogUtil.log("setExtraParams cost=" + last);
	}

	/**
	 * Unknown ids are ignored. Completing a call cancels its timeout and removes it from
	 * pendingCalls and callsById.
	 */
	protected final void completeCall(int id)
	{
		PendingCall c = (PendingCall)this.callsById.get(id);
		if(c != null)
			c.setCompleted(true);
	}

	public final void setDebugIp(String ip)
	{
		this.debugIp = ip;
	}

	public final boolean startServiceNow()
	{
		if(!this.initialized)
		{
			throw new IllegalStateException("call WnsService.initWnsWithAppInfo(...) to initialize wns first");
		}
		return startServiceForUser();
	}

	protected final void removeCall(int id)
	{
		this.callsById.remove(Integer.valueOf(id));
	}

	public final boolean isConnected()
	{
		return this.remote != null;
	}

	/**
	 * Returns at once when bound; otherwise it rebinds in rounds, waiting on bindLock each time,
	 * and gives up after 100 attempts or a ClearDataTask. It then reports the outcome and returns
	 * remote, which may still be null.
	 */
	public final RemoteService getRemoteService()
	{
		if(isConnected()) {
			return this.remote;
		}
		// waitCount is how long one bind round may last, and waitTime is what remains of it. Both
		// start from the minimum stored before the refresh below, so a new ClientConfig value
		// takes effect on the next call.
		long waitCount = this.bindWaitMinMs;
		long waitTime = waitCount;
		final long startTime = System.currentTimeMillis();
		this.bindWaitMinMs = ClientConfig.getLong("BindWaitTimeMin",20000);
		this.bindWaitMaxMs = ClientConfig.getLong("BindWaitTimeMax",2*60*1000);
		boolean isOk = false;
		// Each accepted bind waits up to 20 s on bindLock, a refused bind sleeps 1 s, and an
		// exception sleeps 5 s.
		for(long i = 0; ; i++)
		{
			if(this.remote != null || i >= 100) {
				break;
			}

			try{
				// the remaining wait only shrinks after a bind that was accepted
				if(isOk) {
					// With a minimum of 20000 and a maximum of 120000, and every wait running its
					// full 20 s, the rounds last 20, 40, 60, 80, 100 and 120 s; the first five end
					// in stopAndUnbind, and when the 120 s round runs out, ClearDataTask is
					// posted.
					waitTime -= 20000;
					if(waitTime <= 0){
						// If the maximum is below the minimum, this never holds, and the rounds
						// keep growing until the 100-attempt cap.
						if(waitCount >= bindWaitMaxMs && bindWaitMaxMs >= bindWaitMinMs) {
							WnsLogger.warnQuiet("WnsClient", "post delay to clean app user data");
							mainHandler.postDelayed(new ClearDataTask(this),10 * 1000);
							break;
						}
						WnsLogger.warnQuiet("WnsClient", "stop and unbind service ,wait time = " + waitCount);
						stopAndUnbind();
						waitCount += 20000;
						waitTime = waitCount;
					}
				}
				// While a bind is pending, startService returns true without binding again, so the
				// loop keeps waiting on that same bind.
				isOk = startService(ConnectReason.Restart);
				if (isOk) {
					synchronized (this.bindLock) {
						try {
							this.bindLock.wait(20000);
						} catch (InterruptedException e) {

						}
					}
				} else {
					SystemClock.sleep(1000);
				}
			}catch(Exception e){
				WnsLogger.errorQuiet("WnsClient", "startService(Reason.Restart) exception  :" + e.getMessage());
				SystemClock.sleep(5000);
			}
		}
		long endTime = System.currentTimeMillis();
		// The key of the last entry in the service's map, cast to Long, becomes the reported
		// value; it stays 10000 when not connected or when the map is empty.
		Map map = fetchRemoteMap();
		long timeout = 10000;
		if(map != null) {
			for (Object o : map.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				timeout = (Long) entry.getKey();
			}
		}

		// A report is sent on every call that found no binder at entry, even if the loop then
		// connected. It carries code 0 on success, 603 when idleEnabled is explicitly false and
		// 602 otherwise, along with the elapsed ms.
		RequestParams bindFailParams = ConnectionManager.getInstance().createParams();
		bindFailParams.setValue(9,timeout);
		bindFailParams.setValue(10,"wns.bind.fail");
		bindFailParams.setValue(12,endTime - startTime);
		int bindFailErrCode = 0;
		if(this.remote == null){
			if(idleEnabled != null && (!idleEnabled)){
				bindFailErrCode = 603;
			}else {
				bindFailErrCode = 602;
			}
		}
		bindFailParams.setValue(11,bindFailErrCode);
		ConnectionManager.getInstance().report(bindFailParams);
		WnsLogger.info("WnsClient", "wns.bind.fail report to mm , errCode = " + bindFailErrCode);

		return this.remote;
	}

	public final Client getClient()
	{
		return this.client;
	}

	/**
	 * Pings the service, then hands it the client and the notifier's messenger, then sends the
	 * debug ip and the idle setting; any failure unbinds and clears remote. bindLock waiters are
	 * woken in every case, so getRemoteService rechecks remote at once.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		synchronized(this)
		{
			try
			{
				WnsLogger.errorQuiet("WnsClient", "onServiceConnected, service=" + service);

				if(this.connecting)
					this.connecting = false;

				this.remote = RemoteService.Stub.asInterface(service);

				if(!this.remote.ping())
				{
					WnsLogger.warnQuiet("WnsClient", "ping failed");
					stopServiceForReason(ConnectReason.ClientError);
				}
				Bundle bundle = new Bundle();
				bundle.putParcelable("ipc.client.info", this.client);
				bundle.putParcelable("ipc.client.notifier", this.notifier.getMessenger());
				this.clientInfoResult = this.remote.setClientInfo(bundle);
				if(this.clientInfoResult == Integer.MIN_VALUE)
				{
					WnsLogger.warnQuiet("WnsClient", "setClientInfo failed");
					stopServiceForReason(ConnectReason.ClientError);
				}
				else
				{
					WnsLogger.info("WnsClient", "Set Debug Server => " + this.debugIp);
					this.remote.setProperty("wns.debug.ip", this.debugIp);
					if (this.idleEnabled != null)
					{
						WnsLogger.info("WnsClient", "Set background => " + this.idleEnabled);
						// setExtraParams posts to the invoker thread, so the idle flag is sent
						// after this method has returned.
						setExtraParams("idle.timespan", String.valueOf(this.idleEnabled));
					}
				}
			}
			catch (Exception e)
			{
				WnsLogger.warn("WnsClient", "", e);
				stopServiceForReason(ConnectReason.ClientError);
			}
			if(this.remote != null)
			{
				WnsLogger.errorQuiet("WnsClient", "onServiceConnected got a binder");
			}
			synchronized(this.bindLock)
			{
				this.bindLock.notifyAll();
			}
		}
	}

	/**
	 * Counts the disconnect, then unbinds and stops. If autoRestart is set, it queues RestartTask
	 * ahead of pending timeouts on the timeout thread, where that task fails the sent calls and
	 * rebinds.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		synchronized(this)
		{
			this.disconnectCount += 1;
			stopServiceForReason(ConnectReason.Disconnect);
			if(autoRestart){
				timeoutMonitor.getHandler().postAtFrontOfQueue(new RestartTask(this));
			}
			return;
		}
	}

	/**
	 * Registered as an observer in initHost; it updates config and the bind wait limits when an
	 * event with extras arrives.
	 */
	WnsEventObserver configListener = new ConfigSyncListener(this);

	private Client client;

	/**
	 * One request in flight. The call is its own IPC callback, its own timeout Runnable and the
	 * token for that timeout, so removeCallbacks(this, this) cancels exactly its timeout. Once
	 * completed turns true, the call leaves every table.
	 */
	protected final class PendingCall extends IpcCallback
			implements Runnable {

		/**
		 * Delivered by run on a timeout or when the call is abandoned; it starts at 528, the same
		 * value RestartTask sets.
		 */
		public int resultCode;

		private Request request;

		private ResultHandler callback;

		int requestId;

		int requestType;

		private long timeoutMs;

		protected volatile boolean completed;

		/**
		 * True only after send has returned. RestartTask fails only reported calls; unsent calls
		 * stay pending until they are sent or time out.
		 */
		protected volatile boolean reported;

		public PendingCall(int requestType, Request request, ResultHandler c, long timeout)
		{
			this.timeoutMs = 150000;
			this.requestId = WnsServiceHost.nextRequestId.incrementAndGet();
			this.resultCode = 528;

			this.requestType = requestType;
			this.request = request;
			this.callback = c;
			this.timeoutMs = timeout;
			setCompleted(false);
			if (request != null) {
				request.setRequestId(this.requestId);
			}
		}

		public PendingCall(Request request, ResultHandler c)
		{
			this(12, request, c, 150000);
		}

		WnsServiceHost getHost()
		{
			return WnsServiceHost.this;
		}

		/**
		 * Resets disconnectCount, so a new call re-enables automatic restart. Only calls with a
		 * handler get a timeout and join pendingCalls; a timeout of 1 ms or less arms no timer.
		 */
		public final void dispatch()
		{
			WnsServiceHost.this.disconnectCount = 0;

			if(this.callback != null)
			{
				if(getTimeoutMs() > 1L)
					WnsServiceHost.this.timeoutMonitor.getHandler().postAtTime(this, this, SystemClock.uptimeMillis() + getTimeoutMs());

				synchronized(WnsServiceHost.this.pendingCalls)
				{
					WnsServiceHost.this.pendingCalls.add(this);
				}
			}

			WnsServiceHost.this.postToInvoker(new SendRequestTask(this));
		}

		@Override
		public final void onResult(Bundle result)
		{
			try
			{
				synchronized(this)
				{
					// the handler tells whether the call is finished
					if ((this.callback != null) && (!isCompleted()))
						setCompleted(this.callback.onResult(result));
				}
			}
			catch (Exception ex)
			{
				WnsLogger.error("Binder", "Remote Exception Protection : ", ex);
			}

		}

		/**
		 * Acts only on a change. Turning true cancels the timeout and drops the call from
		 * pendingCalls and callsById; the constructor's false is a no-op, since completed starts
		 * false.
		 */
		public final void setCompleted(boolean completed)
		{
			if(this.completed != completed){
				synchronized(this){
					this.completed = completed;
				}

				if(completed)
				{
					synchronized(WnsServiceHost.this.pendingCalls)
					{
						WnsServiceHost.this.timeoutMonitor.getHandler().removeCallbacks(this, this);
						WnsServiceHost.this.pendingCalls.remove(this);
					}
					WnsServiceHost.this.removeCall(this.requestId);
				}
			}
		}

		public final Request getRequest()
		{
			return this.request;
		}

		public final void setReported(boolean reported)
		{
			this.reported = reported;
		}

		public final long getTimeoutMs()
		{
			return this.timeoutMs;
		}

		public final boolean isCompleted()
		{
			synchronized(this)
			{
				return this.completed;
			}
		}

		public final boolean isReported()
		{
			return this.reported;
		}

		// delivers the current result code once, on timeout or when the call is abandoned
		@Override
		public final void run()
		{
			synchronized(this)
			{
				// Doing the check and setCompleted under this call's lock means delivery happens
				// at most once, even when the timeout and RestartTask race.
				if(this.callback != null && !isCompleted())
				{
					setCompleted(true);
					this.callback.deliver(this.resultCode);
				}
			}
		}
	}

	/**
	 * Base for invoker-thread work that talks to the service. A DeadObjectException tears the
	 * connection down and runs the task again, where execute asks getRemoteService for a new
	 * binder; any other RemoteException is only logged.
	 */
	protected abstract class RemoteTask
			implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				execute();
			} catch (DeadObjectException e) {
				stopServiceForReason(ConnectReason.RemoteDead);
				run();
			}
			catch(RemoteException e)
			{
				WnsLogger.error("WnsClient", "Remote Code Exception : ", e);
			}
		}

		public abstract void execute()
				throws RemoteException;
	}

	/**
	 * Gives the reason the service is started or stopped; toString returns the label, and that
	 * label is what the start and stop log lines print.
	 */
	static enum ConnectReason
	{
		UserCall("用户调用"),

		Restart("断开后重连"),

		Disconnect("服务主动断开"),

		ClientError("发生错误断开"),

		RemoteDead("服务挂了"),

		SystemFatal("服务启动失败");

		private String label;

		private ConnectReason(String label)
		{
			this.label = label;
		}

		@Override
		public final String toString()
		{
			return this.label;
		}
	}
}
