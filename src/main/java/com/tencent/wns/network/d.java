package com.tencent.wns.network;

/**
 * Callbacks of a connection to its owner (the session). They run on the connection's threads.
 */
public interface d
{
	/** The connection thread has started. */
	boolean n();

	/** Result of connect: true when the socket is open, else false with an error code. */
	boolean a(boolean success, int errCode);

	/** A timeout for a request (seq) with a reason code. */
	boolean a(int seq, int reason);

	/** The connection was closed, by either side. */
	boolean o();

	/** Bytes read from the socket. */
	boolean a(byte[] data);

	/** The socket failed with the given code. */
	boolean d(int socketError);

	/** The write of request seq begins. */
	boolean e(int seq);

	/** The write of request seq is done. */
	boolean f(int seq);
}
