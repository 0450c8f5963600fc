/*
 * Completion handler for the bind in WnsManager.registerAccount. It commits a ClientConfig entry
 * whose key is the user's muid read at finish time and whose value is the muid captured when the
 * bind began.
 */
package com.evlevia.android.zhuantou.repository;

final class WnsRemoveAccountCallback implements com.tencent.wns.client.api.Callbacks.OnFinishListener {
	final WnsManager manager;
	final String muid;
	WnsRemoveAccountCallback(final WnsManager manager, final String muid) {
		this.manager = manager;
		this.muid = muid;
	}
	@Override
	public final void onFinish() {
		String lastest = UserManager.getInstance().getUser().getMuid();
		com.tencent.wns.client.config.ClientConfig.putString(lastest, muid).commit();
	}
}
