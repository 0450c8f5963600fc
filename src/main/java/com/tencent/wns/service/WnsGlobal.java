/*
 * Holds the identity of the client app bound to the service process. It stays an empty Client
 * until the binder passes in a real one, and the service's own class name is fixed.
 */
package com.tencent.wns.service;

import com.tencent.wns.data.Client;

/**
 * Globals of the service process: the client app that bound it.
 */
public final class WnsGlobal
{
	private static volatile Client client = new Client();

	/** The bound app's identity; an empty Client until setClientInfo hands one. */
	public static Client getClient()
	{
		return client;
	}

	/**
	 * Package-private, so only the service package replaces the client, and the volatile field
	 * makes the new value visible across threads.
	 */
	static void setClient(Client c)
	{
		client = c;
	}

	public static String getServiceName()
	{
		return "com.tencent.wns.service.WnsMain";
	}
}
