package com.evlevia.android.zhuantou.repository;

final class WnsRemoveAccountCallback implements com.tencent.wns.client.b.a_2.a_3 {
	final WnsManager manager;
	final String muid;
	WnsRemoveAccountCallback(final WnsManager manager, final String muid) {
		this.manager = manager;
		this.muid = muid;
	}
	@Override
	public final void a() {
		// The current muid is read at callback time and may differ from the muid captured when the
		// call was made.
		String lastest = UserManager.getInstance().getUser().getMuid();
		com.tencent.wns.client.a.a_2.b(lastest, muid).commit();
	}
}
