/*
 * Empty WnsService.Flags implementation handed to AppContext.init by WnsManager; it only holds its
 * manager.
 */
package com.evlevia.android.zhuantou.repository;

final class WnsConnectionListener implements com.tencent.wns.client.api.WnsService.Flags {
	final WnsManager manager;
	WnsConnectionListener(final WnsManager manager){
		this.manager = manager;
	}
}
