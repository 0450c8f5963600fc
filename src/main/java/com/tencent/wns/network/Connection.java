/*
 * Runs one client connection on two threads. start launches a message thread that calls
 * owner.onStart and then runs posted Runnables one at a time. Each successful connect starts a
 * reader thread that forwards received bytes to owner.onRecv. The socket, its reader and the set
 * of sent sequence numbers are shared between these threads, and each connect replaces the socket
 * and clears the set. A lost socket is reported once through onError, every reader ends with
 * onDisconnect, and stop ends the message thread and closes the socket.
 */
package com.tencent.wns.network;

import app.log.Logger;
import app.session.ResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A connection: one socket, a message thread that runs posted messages, connects and writes, and
 * a reader thread per socket that hands the bytes it reads to the owner.
 */
public abstract class Connection
{
	/** Socket error codes given to ConnectionListener.onError(int) and onConnect(boolean, int). */
	public static final int ERR_CONNECT = 519;
	public static final int ERR_CLOSED_BY_PEER = 516;
	public static final int ERR_IO = 526;

	/**
	 * Capacity of the message queue; while 256 messages wait, PostMessage returns false.
	 */
	private static final int QUEUE_SIZE = 256;

	protected final ConnectionListener owner;
	private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(QUEUE_SIZE);
	/**
	 * Sequence numbers written to the current socket; synchronized because SendData adds to it
	 * while other threads may call isSendDone.
	 */
	private final Set<Integer> sentSeqs = Collections.synchronizedSet(new HashSet<Integer>());
	private volatile Thread thread;
	private volatile boolean running;
	private volatile Socket socket;
	private volatile Thread reader;
	private volatile String serverIp = "";
	private volatile int serverPort;

	protected Connection(ConnectionListener owner)
	{
		this.owner = owner;
	}

	/** 1 for TCP, 2 for HTTP. */
	public abstract int getConnectionType();

	public boolean start()
	{
		// Calling start again while running starts no second thread and does not repeat onStart.
		if (running) {
			return true;
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				owner.onStart();
				while (running) {
					try {
						// Blocks until a message arrives; stop's interrupt ends the wait.
						queue.take().run();
					} catch (InterruptedException e) {
						break;
					} catch (RuntimeException e) {
						// A failing message is logged, and the loop goes on with the next one.
						Logger.exception("Connection", "message failed", e);
					}
				}
				// Reached once running is false or the thread was interrupted; the socket is then
				// closed from this thread.
				closeSocket();
			}
		}, "Connection");
		thread.start();
		return true;
	}

	public void stop()
	{
		running = false;
		// Drops the messages still waiting, so none of them runs after stop.
		queue.clear();
		closeSocket();
		if (thread != null) {
			thread.interrupt();
		}
	}

	/** Queues a message that the message thread hands to listener.onEvent. False when full or stopped. */
	public boolean PostMessage(final int msg, final Object obj, int flags, final ResultListener listener)
	{
		// Rejected at once, not queued, when the connection is stopped or the queue is full.
		return running && queue.offer(new Runnable() {
			@Override
			public void run() {
				listener.onEvent(msg, obj);
			}
		});
	}

	/** Opens the socket. Runs on the caller's thread, which is the message thread. */
	public boolean connect(String ip, int port, String proxyIp, int proxyPort, int timeout, int flags)
	{
		// Ends any earlier socket and waits for its reader, so that socket's onDisconnect comes
		// before this connect's onConnect.
		closeSocket();
		sentSeqs.clear();
		serverIp = ip;
		serverPort = port;
		final Socket s = new Socket();
		try {
			// Turns off Nagle's algorithm so small requests go out without delay.
			s.setTcpNoDelay(true);
			// Blocks for up to timeout milliseconds; 0 means no limit.
			s.connect(new InetSocketAddress(ip, port), timeout);
		} catch (IOException e) {
			Logger.warn("Connection", "connect " + ip + ":" + port + " failed: " + e);
			closeQuietly(s);
			// A failed connect reports 519 and starts no reader.
			owner.onConnect(false, ERR_CONNECT);
			return false;
		}
		// Set before the reader starts, so the reader's s == socket test treats this socket as
		// current.
		socket = s;
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read(s);
			}
		}, "Connection.Reader");
		reader.start();
		owner.onConnect(true, 0);
		return true;
	}

	private void read(Socket s)
	{
		int error = 0;
		try {
			InputStream in = s.getInputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) >= 0) {
				if (n > 0) {
					// Copies the bytes because the next read reuses buf; a 100-byte read gives
					// onRecv a 100-byte array.
					byte[] data = new byte[n];
					System.arraycopy(buf, 0, data, 0, n);
					owner.onRecv(data);
				}
			}
			// A read of -1 means the peer closed and is reported as 516; an exception, including
			// the one a local close causes, gives 526.
			error = ERR_CLOSED_BY_PEER;
		} catch (IOException e) {
			error = ERR_IO;
		}
		// Only a socket that is still the current one was lost; one closed by disconnect is not.
		if (s == socket) {
			socket = null;
			closeQuietly(s);
			owner.onError(error);
		}
		// Called by every reader, whether its socket was lost or closed locally.
		owner.onDisconnect();
	}

	public void disconnect()
	{
		closeSocket();
	}

	/** Writes one request. Runs on the message thread. */
	public boolean SendData(byte[] data, int seq, int callThreadId, int callId)
	{
		Socket s = socket;
		if (s == null) {
			// With no socket the send is reported as an I/O error, and onSendBegin is not called.
			owner.onError(ERR_IO);
			return false;
		}
		owner.onSendBegin(seq);
		try {
			OutputStream out = s.getOutputStream();
			out.write(data);
			out.flush();
		} catch (IOException e) {
			Logger.warn("Connection", "send " + seq + " failed: " + e);
			// closeSocket clears the socket before the reader notices, so the reader's check fails
			// and onError is reported only once, here; the reader still calls onDisconnect.
			closeSocket();
			owner.onError(ERR_IO);
			return false;
		}
		// Recorded only after a complete write and flush.
		sentSeqs.add(seq);
		owner.onSendEnd(seq);
		return true;
	}

	/** Whether the request seq was written to the current socket. */
	public boolean isSendDone(int seq)
	{
		// Returns false for every seq after a reconnect, because connect clears the set.
		return sentSeqs.contains(seq);
	}

	/** The message thread takes each message as it is posted, so there is nothing to wake. */
	public void wakeUp()
	{
	}

	public String getServerIP()
	{
		return serverIp;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	/**
	 * Closes the socket and waits for its reader to report onDisconnect(), so that a disconnect is handled
	 * before a following connect.
	 */
	private void closeSocket()
	{
		Socket s = socket;
		socket = null;
		closeQuietly(s);
		Thread r = reader;
		// Skips the wait when no socket was open or when called on the reader thread, since a
		// thread cannot wait for itself to end; the wait is capped at one second.
		if (s != null && r != null && r != Thread.currentThread()) {
			try {
				r.join(1000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the message thread's loop still sees it.
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void closeQuietly(Socket s)
	{
		if (s != null) {
			try {
				// Close failures are ignored; the socket is dropped either way.
				s.close();
			} catch (IOException e) {
			}
		}
	}
}
