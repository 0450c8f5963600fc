/*
 * Handler that holds its listener only through a weak reference and passes each message on while
 * that listener is still reachable.
 */
package com.evlevia.android.zhuantou.h;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {

	private final WeakReference<MessageListener> listener;

	public WeakHandler(MessageListener listener) {
		this.listener = new WeakReference<MessageListener>(listener);
	}

	@Override
	public final void handleMessage(Message message) {
		MessageListener iMessage = this.listener.get();
		// Once the listener has been garbage collected, incoming messages are dropped without any
		// error.
		if (iMessage != null) {
			iMessage.onMessage(message);
		}
	}

}
