/*
 * Receives the reply to the unbind made in WnsManager.unregisterAccount. On success it deletes the
 * ClientConfig entry keyed by the muid it was built with, removing the entry written at bind time.
 */
package com.evlevia.android.zhuantou.repository;

final class WnsAccountCallback implements com.tencent.wns.client.api.Callbacks.OnResponseListener {
	final WnsManager manager;
	final String muid;
	WnsAccountCallback(final WnsManager manager, final String muid) {
		this.manager = manager;
		this.muid = muid;
	}
	@Override
	public final void onResponse(com.tencent.wns.client.api.Messages.Request request) {
        // The change is committed only when request.getCode() returns 0.
        if (request.getCode() == 0) {
        	com.tencent.wns.client.config.ClientConfig.remove(muid).commit();
        }
	}
}
