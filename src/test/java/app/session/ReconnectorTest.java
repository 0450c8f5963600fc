/*
 * Runs the whole tunnelled call path against StandInServer on loopback. A real WnsMain is created
 * under Robolectric and its binder is registered for bindService. A WnsClient is then pointed at
 * the server's port, and each test posts raw HTTP through client.send and waits for the packet the
 * service answers with. The server is started once for the class, while the service and client are
 * built again before each test. Answers carry the HTTP status in getCount and the transport result
 * in getCode: a reachable server gives code 0 with 200 or 404, and an unreachable or silent one
 * gives code 520.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import app.config.ConfigHolder;
import app.config.ConfigManager;
import app.wns.client.WnsClient;

import com.tencent.base.AppContext;
import com.tencent.wns.client.api.Callbacks;
import com.tencent.wns.client.api.Messages;
import com.tencent.wns.service.WnsMain;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Calls from the client through the binder to WnsMain, its BizServant, the Reconnector's session
 * and the socket to the stand-in server on loopback, as the app makes them. The test does only
 * the host's part: it creates the service, hands its binder to the application and starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReconnectorTest {
    private static final String HOST = "api.sampleapp.example";
    /**
     * Cookie of a logged-in user, sent with every post so the server's profile path answers 200
     * instead of refusing the call.
     */
    private static final String LOGGED_IN = "muid=10001; access_token=5f23323bf3212df7096bec0c9831503c";
    /**
     * Set once in startServer and shared by all tests. StandInServer.start(0) is handed 0 and
     * returns the port the server actually listens on.
     */
    private static int port;

    private WnsClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        port = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void startService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, null);
        ComponentName name = new ComponentName(app.getPackageName(), WnsMain.class.getName());
        Intent intent = new Intent().setComponent(name);
        ServiceController<WnsMain> controller = Robolectric.buildService(WnsMain.class, intent).create();
        // onBind is called directly to obtain the binder. Registering it for the component name
        // makes any bindService to WnsMain receive this very instance, so the client below reaches
        // the service created here.
        IBinder binder = controller.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        // Runs onStartCommand with flags 0 and startId 1, so the service runs as a started
        // service, not only a bound one.
        controller.startCommand(0, 1);
        client = new WnsClient();
        client.setCredentials(202202, "1.0", "test");
        // Targets the loopback server on the class's port; the tests that need an unreachable or
        // silent target call this again before posting.
        client.setDebugServer("127.0.0.1", port);
    }

    /** Sends a tunnelled POST of path and waits for the service's answer. */
    private Messages.Packet post(String path, String cookie) throws Exception {
        // Request line, Cookie, Content-Length 0 and Host, closed by the empty line that ends the
        // headers. ISO_8859_1 keeps one byte per character when the text becomes bytes.
        String raw = "POST " + path + " HTTP/1.1\r\nCookie: " + cookie + "\r\nContent-Length: 0\r\nHost: " + HOST + "\r\n\r\n";
        final BlockingQueue<Messages.Packet> answers = new LinkedBlockingQueue<Messages.Packet>();
        // The command is the host plus the path, with a 20000 ms timeout. The listener may run off
        // the test thread, so answers go through a blocking queue.
        client.send(HOST + path, 20000, raw.getBytes(StandardCharsets.ISO_8859_1), new Callbacks.OnPacketListener() {
            @Override
            public void onPacket(Messages.Packet packet) {
                answers.add(packet);
            }
        });
        // Waits up to 40 s, twice the call's timeout, so a call that times out still delivers its
        // failure packet before the loop gives up.
        long end = System.currentTimeMillis() + 40000;
        Messages.Packet answer = null;
        while (answer == null && System.currentTimeMillis() < end) {
            // The host's clock moves only when told: keep it with real time, so delayed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            answer = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        // Fails with the path in the message when nothing arrived in time.
        assertNotNull("no answer for " + path, answer);
        return answer;
    }

    private static String body(Messages.Packet packet) {
        // Reads the body as UTF-8 so that non-ASCII text in the server's answer can be matched.
        return new String(packet.getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void transferGoesThroughTheTunnelAndBack() throws Exception {
        Messages.Packet answer = post("/profile/get_profile", LOGGED_IN);
        assertEquals(0, answer.getCode());
        // 200 arrives in getCount while getCode stays 0: the tunnel worked and the server's HTTP
        // status is passed through.
        assertEquals(200, answer.getCount());
        assertTrue(body(answer), body(answer).contains("张明"));
    }

    @Test
    public void unknownPathGetsTheServersError() throws Exception {
        Messages.Packet answer = post("/no/such/path", LOGGED_IN);
        assertEquals(0, answer.getCode());
        // The server's 404 reaches the caller as it is, with the path echoed in the body, while
        // the tunnel itself reports success.
        assertEquals(404, answer.getCount());
        assertTrue(body(answer), body(answer).contains("/no/such/path"));
    }

    @Test
    public void sessionReconnectsAfterTheServerDropsIt() throws Exception {
        assertEquals(200, post("/profile/get_profile", LOGGED_IN).getCount());
        // Keeps the session that carried the first call, so a new session can be told apart from
        // it after the drop.
        Session dropped = Reconnector.getInstance().tcpSession;
        StandInServer.dropConnections();
        long end = System.currentTimeMillis() + 20000;
        // Polls every 20 ms for up to 20 s until Reconnector holds a different session and
        // connState is 3. The second post below must then succeed over that new session.
        while ((Reconnector.getInstance().tcpSession == dropped || Reconnector.getInstance().connState != 3)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(Reconnector.getInstance().tcpSession != dropped);
        assertEquals(200, post("/profile/get_profile", LOGGED_IN).getCount());
    }

    /** The login (getwid) waits for a session that never connects and fails, so the transfer gets 520. */
    @Test
    public void requestsFailWhenNoServerCanBeReached() throws Exception {
        // Binding port 0 and closing it gives a local port with no listener, so connects to it are
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        client.setDebugServer("127.0.0.1", closed.getLocalPort());
        Messages.Packet answer = post("/profile/get_profile", LOGGED_IN);
        assertEquals(520, answer.getCode());
    }

    /** A server that takes the connection and never answers: the handshake times out and the call fails. */
    @Test
    public void aSilentServerFailsTheCallInsteadOfHanging() throws Exception {
        // Backlog 1 on loopback: the connect completes, but the server socket is never accepted
        // from, read or written, so only the handshake timeout ends the attempt.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ConfigHolder config = ConfigManager.getInstance().getConfigHolder();
        // 1000 ms instead of 20000 ms keeps the failure well inside the 40 s that post waits.
        config.update(Collections.singletonMap("HandshakeTimeout", 1000L));
        // the account's login heartbeat goes first: its connects must not wait for the full timeout
        config.update(Collections.singletonMap("ConnectTimeout", 1000L));
        try {
            client.setDebugServer("127.0.0.1", silent.getLocalPort());
            assertEquals(520, post("/profile/get_profile", LOGGED_IN).getCode());
        } finally {
            // Both values go back to 20000 in finally, because the ConfigManager instance outlives
            // this test and would shorten the timeouts of later tests.
            config.update(Collections.singletonMap("HandshakeTimeout", 20000L));
            config.update(Collections.singletonMap("ConnectTimeout", 20000L));
            silent.close();
        }
    }
}
