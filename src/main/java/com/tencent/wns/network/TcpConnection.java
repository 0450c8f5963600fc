/*
 * Marks a connection as the TCP type (1), and keeps all other behaviour of Connection.
 */
package com.tencent.wns.network;

/**
 * TCP connection (protocol 1): frames are written to and read from the socket as they are.
 */
public final class TcpConnection extends Connection
{
	public TcpConnection(ConnectionListener owner)
	{
		super(owner);
	}

	@Override
	public int getConnectionType()
	{
		return 1;
	}
}
