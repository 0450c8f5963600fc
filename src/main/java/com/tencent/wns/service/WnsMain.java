/*
 * Android service whose binder is the entry point from the client app. setClientInfo stores the
 * client and its Messenger. setProperty and send reach the ServiceAccount, which is created and
 * logged in lazily on first use. A ConfigManager observer, registered for the service's lifetime,
 * flattens each configuration update into one string map and sends it through that Messenger.
 * Access to the account is serialized by account(), and the Messenger is shared between binder
 * threads and the observer.
 */
package com.tencent.wns.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.config.ConfigManager;

import app.log.Logger;
import app.session.Reconnector;

import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.RemoteService;
import com.tencent.wns.ipc.IpcReply;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The WNS service. Its binder takes the client's identity and settings and dispatches transfers
 * (type 5) and binds (type 12) to the account's BizServant; a bind or unbind turns the account's
 * pushes on or off with it. "idle.timespan" tells whether the app is in the background. Each new
 * configuration the server sends goes to the client as event 1, its items in "event.extra".
 */
public class WnsMain extends Service
{
	private ServiceAccount account;
	/**
	 * Written on a binder thread and read by the observer, so it is volatile. It is null until a
	 * client passes one in.
	 */
	private volatile Messenger notifier;

	private final Observer configForwarder = new Observer() {
		@Override
		public void update(Observable config, Object sections)
		{
			// The field is read once, so a concurrent setClientInfo cannot change the target in
			// the middle of a send.
			Messenger to = notifier;
			// Updates are dropped while no client Messenger is known, or when the argument is not
			// a map.
			if (to == null || !(sections instanceof Map)) {
				return;
			}
			HashMap<String, String> items = new HashMap<String, String>();
			// Sections are merged into one flat map. When two sections share a key, the section
			// iterated later wins.
			for (Object section : ((Map) sections).values()) {
				if (section instanceof Map) {
					for (Object item : ((Map) section).entrySet()) {
						Map.Entry entry = (Map.Entry) item;
						items.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
					}
				}
			}
			Message event = Message.obtain(null, 1);
			// Message.getData creates the Bundle if it is missing, so the items are always
			// attached.
			event.getData().putSerializable("event.extra", items);
			try {
				to.send(event);
			} catch (RemoteException e) {
				Logger.warn("WnsMain", "config not sent to the client", e);
			}
		}
	};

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
			// The class loader must be set before getParcelable, so that the Bundle can rebuild
			// the Client class.
			info.setClassLoader(Client.class.getClassLoader());
			Client client = info.getParcelable("ipc.client.info");
			if (client == null) {
				return Integer.MIN_VALUE;
			}
			WnsGlobal.setClient(client);
			// A missing notifier clears any earlier one, and config updates then stop.
			notifier = info.getParcelable("ipc.client.notifier");
			return 0;
		}

		@Override
		public void setProperty(String key, String value)
		{
			Logger.info("WnsMain", "property " + key + " = " + value);
			if ("wns.debug.ip".equals(key)) {
				Reconnector.getInstance().setDebugServer(value);
			} else if ("idle.timespan".equals(key)) {
				// parseBoolean treats only "true" (in any case) as true, so any other value
				// switches to the foreground.
				account().setBackground(Boolean.parseBoolean(value));
			}
		}

		@Override
		public Map getMap()
		{
			return account().getMap();
		}

		@Override
		public void send(int type, Bundle request, IpcReply callback)
		{
			switch (type) {
			case 5:
				account().getServant().transfer(new com.tencent.wns.ipc.TransferArgs(request), callback);
				break;
			case 12:
				com.tencent.wns.ipc.BindArgs bind = new com.tencent.wns.ipc.BindArgs(request);
				// The bind is sent first, then pushes are turned on or off with the same flag,
				// without a callback.
				account().getServant().bindCloud(bind.getUid(), bind.isEnable(), callback);
				account().getServant().setPushEnable(bind.isEnable(), null);
				break;
			default:
				// The reply is sent directly, with code 536, and no account is created for an
				// unknown type.
				ServiceAccount.reply(new com.tencent.wns.ipc.IpcResult(), 536, "unknown request type " + type, callback);
			}
		}
	};

	/**
	 * Synchronized, so concurrent binder calls create only one account. The first call triggers
	 * its login.
	 */
	private synchronized ServiceAccount account()
	{
		if (account == null) {
			account = new ServiceAccount(this);
		}
		return account;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The observer is added on create and removed on destroy, so updates are forwarded only
		// while the service exists.
		ConfigManager.getInstance().addObserver(configForwarder);
	}

	@Override
	public void onDestroy()
	{
		ConfigManager.getInstance().deleteObserver(configForwarder);
		super.onDestroy();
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
		// A null intent, which Android uses when restarting a sticky service, gets START_STICKY.
		return intent == null ? START_STICKY : intent.getIntExtra("onStartCommandReturn", START_STICKY);
	}
}
