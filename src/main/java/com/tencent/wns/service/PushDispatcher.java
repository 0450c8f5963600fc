/*
 * Sends pushed messages to the app as an Intent that carries the push action, is limited to the
 * app's own package and holds the message array as an extra. A failure to start the service is
 * logged, and the messages are dropped.
 */
package com.tencent.wns.service;

import android.content.Intent;

import app.log.Logger;

import com.tencent.base.AppContext;
import com.tencent.wns.client.ipc.PushReceiver;
import com.tencent.wns.ipc.AbstractPushService;

/**
 * Hands pushed messages to the app: starts the app's push service with the push action.
 */
public final class PushDispatcher
{
	public static void dispatch(com.tencent.wns.client.a.PushMessage[] messages)
	{
		Intent intent = new Intent(PushReceiver.pushAction);
		// The package restricts delivery to the app itself, so no other app's service can receive
		// the pushes.
		intent.setPackage(AppContext.getPackageName());
		intent.putExtra(AbstractPushService.EXTRA_MESSAGES, messages);
		try {
			AppContext.startService(intent);
		} catch (RuntimeException e) {
			// Nothing is retried, so the messages in this batch are lost.
			Logger.warn("WnsPush", "push service not started", e);
		}
	}
}
