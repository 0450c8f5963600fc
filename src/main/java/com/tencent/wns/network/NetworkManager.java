/*
 * Resolves a host name to one address string for its callers through a single shared instance,
 * turning empty names and lookup failures into null and logging the failed lookups.
 */
package com.tencent.wns.network;

import app.log.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves host names for the sessions and the server manager.
 */
public final class NetworkManager
{
	private static final NetworkManager instance = new NetworkManager();

	public static NetworkManager getInstance()
	{
		return instance;
	}

	/** The first address of host as text, or null when it cannot be resolved. */
	public String resolveIp(String host)
	{
		// An empty or null host is not looked up at all, so no lookup is attempted and nothing is
		// logged.
		if (host == null || host.length() == 0) {
			return null;
		}
		try {
			// InetAddress.getByName blocks while it resolves, so callers wait on DNS here.
			return InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			Logger.warn("NetworkManager", "resolve " + host + " failed");
			return null;
		}
	}
}
