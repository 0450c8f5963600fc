/*
 * Checks the callbacks that TcpConnection gives its ConnectionListener, against a real loopback
 * ServerSocket. A server closing its end must yield error ERR_CLOSED_BY_PEER and then a
 * disconnect. A disconnect the client asks for must yield only the disconnect. A port with no
 * listener must yield a failed connect carrying ERR_CONNECT. Owner queues the callbacks as text,
 * and the test polls them in order with a timeout, so callbacks may come from the connection's own
 * threads.
 */
package com.tencent.wns.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What the connection tells its session: a connection the server closes is a loss (onError, then onDisconnect),
 * one the session closes itself is only a disconnect (onDisconnect), and a refused connect is a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionTest {

    /** Records the callbacks as text, in order. */
    static final class Owner implements ConnectionListener {
        /**
         * Only connect, disconnect, receive and error callbacks are recorded. Start, timeout and
         * send callbacks answer true and stay out of the sequence.
         */
        final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

        @Override public boolean onStart() { return true; }
        @Override public boolean onConnect(boolean success, int errCode) { calls.add("connect " + success + " " + errCode); return true; }
        @Override public boolean onTimeout(int seq, int reason) { return true; }
        @Override public boolean onDisconnect() { calls.add("closed"); return true; }
        @Override public boolean onRecv(byte[] data) { calls.add("data " + data.length); return true; }
        @Override public boolean onError(int socketError) { calls.add("error " + socketError); return true; }
        @Override public boolean onSendBegin(int seq) { return true; }
        @Override public boolean onSendEnd(int seq) { return true; }

        /**
         * Waits up to 5 seconds for the next callback and returns null on timeout, which then
         * fails the assertEquals against the expected text.
         */
        String next() throws InterruptedException {
            return calls.poll(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void onlyAClosingServerIsReportedAsALoss() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 1 holds the single pending
        // connection each connect makes.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Owner owner = new Owner();
        TcpConnection connection = new TcpConnection(owner);

        connection.connect("127.0.0.1", server.getLocalPort(), null, 0, 2000, 0);
        Socket peer = server.accept();
        assertEquals("connect true 0", owner.next());
        peer.close();
        assertEquals("error " + Connection.ERR_CLOSED_BY_PEER, owner.next());
        assertEquals("closed", owner.next());

        // The same TcpConnection is reused for a second connect after the loss.
        connection.connect("127.0.0.1", server.getLocalPort(), null, 0, 2000, 0);
        server.accept();
        assertEquals("connect true 0", owner.next());
        connection.disconnect();
        assertEquals("closed", owner.next());
        // Nothing more may arrive within 200 ms, so a client-side disconnect must not also raise
        // onError.
        assertEquals(null, owner.calls.poll(200, TimeUnit.MILLISECONDS));
        server.close();
    }

    @Test
    public void aRefusedConnectIsAFailure() throws Exception {
        // Binding and then closing gives a port that was just free, so with no listener the
        // connect is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        Owner owner = new Owner();
        new TcpConnection(owner).connect("127.0.0.1", port, null, 0, 2000, 0);
        assertEquals("connect false " + Connection.ERR_CONNECT, owner.next());
    }
}
