package com.tencent.wns.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.log.Logger;
import app.session.Reconnector;

import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.RemoteService;
import com.tencent.wns.ipc.a_2;

import java.util.Map;

/**
 * The WNS service. Its binder takes the client's identity and settings and dispatches transfers
 * (type 5) and binds (type 12) to the account's BizServant.
 */
public class WnsMain extends Service
{
	private f account;

	private final RemoteService.Stub binder = new RemoteService.Stub() {
		@Override
		public boolean ping()
		{
			return true;
		}

		/** Integer.MIN_VALUE refuses a Bundle without a client. */
		@Override
		public int setClientInfo(Bundle info)
		{
			info.setClassLoader(Client.class.getClassLoader());
			Client client = info.getParcelable("ipc.client.info");
			if (client == null) {
				return Integer.MIN_VALUE;
			}
			WnsGlobal.setClient(client);
			return 0;
		}

		@Override
		public void setProperty(String key, String value)
		{
			Logger.info("WnsMain", "property " + key + " = " + value);
			if ("wns.debug.ip".equals(key)) {
				Reconnector.getInstance().setDebugServer(value);
			}
		}

		@Override
		public Map getMap()
		{
			return account().b();
		}

		@Override
		public void send(int type, Bundle request, a_2 callback)
		{
			switch (type) {
			case 5:
				account().a().transfer(new com.tencent.wns.ipc.d.m(request), callback);
				break;
			case 12:
				com.tencent.wns.ipc.d.b_2 bind = new com.tencent.wns.ipc.d.b_2(request);
				account().a().bindCloud(bind.a(), bind.b(), callback);
				break;
			default:
				f.a(new com.tencent.wns.ipc.d.o(), 536, "unknown request type " + type, callback);
			}
		}
	};

	private synchronized f account()
	{
		if (account == null) {
			account = new f(this);
		}
		return account;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	/**
	 * Answers what the starter asked for in "onStartCommandReturn", else START_STICKY. The account
	 * logs in at the first call, after the client has handed its settings.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return intent == null ? START_STICKY : intent.getIntExtra("onStartCommandReturn", START_STICKY);
	}
}
