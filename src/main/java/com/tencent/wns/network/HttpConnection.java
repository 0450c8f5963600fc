/*
 * Stands for the HTTP connection type (2) but never starts: start always returns false, so a
 * session that picks this type gets a failed start.
 */
package com.tencent.wns.network;

/**
 * HTTP connection (protocol 2). Not supported here: it does not start, and the session reports
 * that as a start failure.
 */
public final class HttpConnection extends Connection
{
	public HttpConnection(ConnectionListener owner)
	{
		super(owner);
	}

	@Override
	public boolean start()
	{
		return false;
	}

	@Override
	public int getConnectionType()
	{
		return 2;
	}
}
