/*
 * Owns the single BizServant of the service and acts as the session's ConnectionPolicy. The
 * constructor restores the servant from private preferences or creates it, then wires it as the
 * push receiver, sets a heartbeat strategy, registers itself with the Reconnector and logs in, in
 * that order. Later heartbeat results come back through onPacketReceived, which re-registers
 * pushes after a login and resends a failed heartbeat at most once in a row. The retried flag is
 * the only mutable state, and it is shared between that method, isRetryDue and reset.
 */
package com.tencent.wns.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import app.biz.BizServant;
import app.cloud.request.Request;
import app.heartbeat.HeartbeatManager;
import app.heartbeat.HeartbeatStrategies;
import app.log.Logger;
import app.push.PushHandlerFactory;
import app.session.ConnectionPolicy;
import app.session.Reconnector;

import com.tencent.wns.client.error.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

/**
 * The service's account: its BizServant, kept in the service's preferences so that it is restored
 * when the service starts again. On creation the account logs in (a heartbeat, through the
 * strategy of the business type); after each login it registers for pushes as it last was. As the
 * session's policy it retries a heartbeat once on a retryable code.
 */
public final class ServiceAccount implements ConnectionPolicy
{
	private static final String PREFS = "wns_servants";
	private static final String KEY = "servant";

	/**
	 * The preferences are stored under one key, so only one servant is ever saved.
	 */
	private final SharedPreferences prefs;
	private final BizServant servant;
	/** A failed heartbeat was sent again; a second failure is not. */
	private volatile boolean retried;

	public ServiceAccount(Context context)
	{
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String saved = prefs.getString(KEY, null);
		// If nothing is saved, or the restore returns null, a fresh servant is created, so servant
		// is never null.
		BizServant restored = saved == null ? null : BizServant.restore(this, saved);
		servant = restored != null ? restored : BizServant.create(this);
		PushHandlerFactory.getInstance().setReceiver(servant);
		// RuntimeState always returns SIMPLE, so this picks the simple heartbeat strategy.
		HeartbeatManager.getInstance().setStrategy(RuntimeState.getInstance().getBusinessType() == com.tencent.wns.data.BusinessType.IM
				? HeartbeatStrategies.getDefault() : HeartbeatStrategies.getSimple());
		// The listener is registered before login, so the session already has this policy when the
		// first heartbeat is sent.
		Reconnector.getInstance().setListener(this);
		servant.login();
	}

	public BizServant getServant()
	{
		return servant;
	}

	/** The account id with the servant's saved fields, as getMap answers it. */
	public Map getMap()
	{
		Map map = new HashMap();
		// The map holds one entry: the account id as a Long, mapped to the servant's string form,
		// which is the same text that save stores.
		map.put(Long.valueOf(servant.getAccountId()), servant.toString());
		return map;
	}

	/** Saves the servant's fields. */
	public void save()
	{
		// apply writes asynchronously, so a process killed right after this call may lose the
		// write.
		prefs.edit().putString(KEY, servant.toString()).apply();
	}

	/** The app went to the background (true) or came back: the heartbeat is told when this changes. */
	public void setBackground(boolean background)
	{
		// The servant is told only when the mode really changes, so repeated calls with the same
		// value do nothing. Because the mode is static, it is shared with any other RuntimeState
		// user.
		if (RuntimeState.setMode(background ? RuntimeState.Mode.Background : RuntimeState.Mode.Foreground)) {
			if (background) {
				servant.onBackground();
			} else {
				servant.onForeground();
			}
		}
	}

	/** Fills the result with code and message and sends it to the caller, if there is one. */
	public static void reply(com.tencent.wns.ipc.IpcResult result, int code, String msg, com.tencent.wns.ipc.IpcReply callback)
	{
		result.setCode(code);
		result.setMessage(msg);
		// The result is filled even without a callback. A RemoteException from a caller that has
		// died is logged and not thrown on.
		if (callback != null) {
			try {
				callback.reply(result.encode());
			} catch (RemoteException e) {
				Logger.logException("WnsService", "reply failed", e);
			}
		}
	}

	@Override
	public boolean isConnected()
	{
		return Reconnector.getInstance().isSessionOpened();
	}

	@Override
	public boolean isRetryDue()
	{
		return retried;
	}

	@Override
	public void reset()
	{
		retried = false;
	}

	@Override
	public boolean handleError(int code, String msg, Object extra)
	{
		Logger.warn("WnsService", "session error " + code + ": " + msg + (extra == null ? "" : ", " + extra));
		// Every error is treated as handled once it has been logged.
		return true;
	}

	@Override
	public boolean shouldRetry(int code)
	{
		return ErrorMessages.canRetry(code);
	}

	/** A server may be left for another only on a retryable error. */
	@Override
	public boolean canSwitchServer(int fromCode, int toCode)
	{
		// toCode is ignored, so only the failing code decides.
		return shouldRetry(fromCode);
	}

	/**
	 * A heartbeat's result (the scene as its type): after a login (scenes 1 and 2) the account
	 * registers for pushes; a failure on a retryable code sends the heartbeat once more.
	 */
	@Override
	public boolean onPacketReceived(long seq, int code, byte[] payload, byte scene, Request request)
	{
		// After a successful login (scene 1 or 2), the current enable state is sent again, so a
		// new session gets the same push registration.
		if (code == 0 && (scene == 1 || scene == 2)) {
			servant.setPushEnable(servant.isEnabled(), null);
		}
		// Retries happen at most once in a row. For example, a retryable failure with retried
		// false sets retried to true and resends. A second failure skips this branch, clears
		// retried and returns false, so a later failure can be retried once again.
		if (code != 0 && shouldRetry(code) && !retried) {
			retried = true;
			Logger.info("WnsService", "heartbeat " + scene + " failed with " + code + ", sent again");
			return servant.loginWithType(scene);
		}
		// Reached on success, on an error that cannot be retried, or on a second failure. Each of
		// these clears the flag.
		retried = false;
		return code == 0;
	}
}
