package com.tencent.wns.network;

/**
 * Callbacks of a connection to its owner (the session). They run on the connection's threads.
 */
public interface ConnectionListener
{
	/** The connection thread has started. */
	boolean onStart();

	/** Result of connect: true when the socket is open, else false with an error code. */
	boolean onConnect(boolean success, int errCode);

	/** A timeout for a request (seq) with a reason code. */
	boolean onTimeout(int seq, int reason);

	/** The connection was closed, by either side. */
	boolean onDisconnect();

	/** Bytes read from the socket. */
	boolean onRecv(byte[] data);

	/** The socket failed with the given code. */
	boolean onError(int socketError);

	/** The write of request seq begins. */
	boolean onSendBegin(int seq);

	/** The write of request seq is done. */
	boolean onSendEnd(int seq);
}
