package com.tencent.wns.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import app.biz.BizServant;
import app.log.Logger;
import app.push.PushHandlerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The service's account: its BizServant, kept in the service's preferences so that it is restored
 * when the service starts again.
 */
public final class f
{
	private static final String PREFS = "wns_servants";
	private static final String KEY = "servant";

	private final SharedPreferences prefs;
	private final BizServant servant;

	public f(Context context)
	{
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String saved = prefs.getString(KEY, null);
		BizServant restored = saved == null ? null : BizServant.restore(this, saved);
		servant = restored != null ? restored : BizServant.create(this);
		PushHandlerFactory.getInstance().setReceiver(servant);
	}

	public BizServant a()
	{
		return servant;
	}

	/** The account id with the servant's saved fields, as getMap answers it. */
	public Map b()
	{
		Map map = new HashMap();
		map.put(Long.valueOf(servant.getAccountId()), servant.toString());
		return map;
	}

	/** Saves the servant's fields. */
	public void l()
	{
		prefs.edit().putString(KEY, servant.toString()).apply();
	}

	/** Fills the result with code and message and sends it to the caller, if there is one. */
	public static void a(com.tencent.wns.ipc.d.o result, int code, String msg, com.tencent.wns.ipc.a_2 callback)
	{
		result.b(code);
		result.a(msg);
		if (callback != null) {
			try {
				callback.a(result.e());
			} catch (RemoteException e) {
				Logger.logException("WnsService", "reply failed", e);
			}
		}
	}
}
