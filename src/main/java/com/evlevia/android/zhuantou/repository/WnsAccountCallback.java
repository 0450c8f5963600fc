package com.evlevia.android.zhuantou.repository;

final class WnsAccountCallback implements com.tencent.wns.client.b.a_2.c_2 {
	final WnsManager manager;
	final String muid;
	WnsAccountCallback(final WnsManager manager, final String muid) {
		this.manager = manager;
		this.muid = muid;
	}
	@Override
	public final void a(com.tencent.wns.client.b.b_2.e request) {
        // The change is committed only when request.a() returns 0.
        if (request.a() == 0) {
        	com.tencent.wns.client.a.a_2.a(muid).commit();
        }
	}
}
