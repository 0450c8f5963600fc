/*
 * Static access point for the service: getService returns the object created by clientHolder, a
 * ClientLazy, cast to WnsService.
 */
package com.tencent.wns.client.api;

import com.tencent.base.util.Singleton;

/**
 * 获取WnsService接口的工厂类
 */
public final class WnsManager
{
	private static final Singleton clientHolder = new ClientLazy();
	private static final Singleton serviceHolder = new ServiceLazy();

	public static WnsService getService()
	{
		WnsService localWnsService;
		// The cast holds because ClientLazy creates a WnsClient.
		localWnsService = (WnsService)clientHolder.get();
		return localWnsService;
	}
}
