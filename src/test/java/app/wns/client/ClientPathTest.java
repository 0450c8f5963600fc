/*
 * Tests the client side of the tunnel with no real service behind the binder. ScriptedService
 * records each request bundle with its call type and answers from a queue of prepared replies,
 * which must hold one reply per call. bindService registers it for bindService and hands it to the
 * shared WnsClient directly, so every test talks to a fresh script even though WnsManager keeps
 * one client across tests. Tests then decode what was sent with TransferArgs or BindArgs and check
 * three things: how replies become Response codes, headers and bodies; how bad arguments are
 * refused before any call; and how a bind is retried.
 */
package app.wns.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import app.http.ConnectionFactory;

import com.tencent.base.AppContext;
import com.tencent.wns.client.api.Callbacks;
import com.tencent.wns.client.api.Messages;
import com.tencent.wns.client.api.Response;
import com.tencent.wns.client.api.WnsConnection;
import com.tencent.wns.client.api.WnsManager;
import com.tencent.wns.ipc.RemoteService;
import com.tencent.wns.ipc.IpcReply;
import com.tencent.wns.ipc.TransferArgs;
import com.tencent.wns.ipc.BindResult;
import com.tencent.wns.ipc.BindArgs;
import com.tencent.wns.ipc.TransferResult;
import com.tencent.wns.ipc.IpcResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The client half of a tunnelled call: ConnectionFactory's connection builds the raw HTTP request,
 * WnsClient sends it as a type-5 call to the bound service, and the reply's raw HTTP text is split
 * into status (the business code), headers and body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientPathTest {

    /** A service that answers each transfer with the next prepared reply. */
    static final class ScriptedService extends RemoteService.Stub {
        /**
         * Synchronized because send may run on a thread other than the test's while the test reads
         * or clears the list.
         */
        final List<Bundle> requests = Collections.synchronizedList(new ArrayList<Bundle>());
        /**
         * Replies are used in order; remove throws when the queue is empty, so a test that queues
         * too few replies fails inside send.
         */
        final BlockingQueue<IpcResult> replies = new LinkedBlockingQueue<IpcResult>();

        @Override public boolean ping() { return true; }
        @Override public int setClientInfo(Bundle info) { return 0; }
        @Override public void setProperty(String key, String value) { }
        @Override public Map getMap() { return null; }

        @Override
        public void send(int type, Bundle request, IpcReply callback) {
            // The call type goes into the bundle itself so tests can check it: 5 for transfers, 12
            // for bind and unbind.
            request.putInt("test.type", type);
            requests.add(request);
            try {
                // Answers synchronously within send with the next prepared result; a
                // RemoteException becomes an AssertionError so the test fails.
                callback.reply(replies.remove().encode());
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * JUnit builds a new test instance per test, so each test starts with empty request and reply
     * queues.
     */
    private final ScriptedService service = new ScriptedService();

    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, null);
        ComponentName name = new ComponentName(app.getPackageName(), "com.tencent.wns.service.WnsMain");
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
        WnsClient client = (WnsClient) WnsManager.getService();
        // WnsManager returns one client for the process; credentials are set only the first time,
        // while it has no inner client yet.
        if (client.getClient() == null) {
            client.setCredentials(202202, "1.0", "test");
        }
        // The host's part: hand the client this test's binder, whatever an earlier test bound.
        client.onServiceConnected(name, service);
    }

    private Response post(String url, String cookie, String body) throws Exception {
        final BlockingQueue<Response> answers = new LinkedBlockingQueue<Response>();
        WnsConnection connection = ConnectionFactory.create(url);
        connection.close();
        connection.setProperty("Cookie", cookie);
        // These body bytes are what Content-Length counts: 13 for phone=1&pwd=x.
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        connection.register(new WnsConnection.ConnectionListener() {
            @Override
            public void onMessage(Response response) {
                answers.add(response);
            }
        });
        // Waits up to 10 s, idling the main looper so callbacks posted there run; returns null on
        // timeout instead of failing.
        long end = System.currentTimeMillis() + 10000;
        Response response = null;
        while (response == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            response = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        return response;
    }

    /**
     * wnsCode is the transport result and bizCode the HTTP status; a null raw leaves the body
     * null.
     */
    private static TransferResult reply(int wnsCode, int bizCode, String raw) {
        TransferResult result = new TransferResult();
        result.setCode(wnsCode);
        result.setBizCode(bizCode);
        result.setBody(raw == null ? null : raw.getBytes(StandardCharsets.UTF_8));
        return result;
    }

    @Test
    public void tunnelledPostBuildsRawRequestAndSplitsTheReply() throws Exception {
        service.replies.add(reply(0, 200, "HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n"
                + "Set-Cookie: muid=7\r\n\r\n{\"code\":0}"));
        Response response = post("http://api.example.test/account/login", "muid=7; access_token=t", "phone=1&pwd=x");

        Bundle sent = service.requests.remove(0);
        // The raw request is sent as call type 5, with the URL minus its scheme as the command.
        assertEquals(5, sent.getInt("test.type"));
        TransferArgs request = new TransferArgs(sent);
        assertEquals("api.example.test/account/login", request.getCommand());
        assertEquals(10000, request.getTimeout());
        // ISO_8859_1 maps each byte to one character, so the request text can be checked exactly.
        String raw = new String(request.getBody(), StandardCharsets.ISO_8859_1);
        assertTrue(raw, raw.startsWith("POST /account/login HTTP/1.1\r\n"));
        assertTrue(raw, raw.contains("\r\nCookie: muid=7; access_token=t\r\n"));
        assertTrue(raw, raw.contains("\r\nContent-Length: 13\r\n"));
        // Host comes after Cookie and Content-Length, and the body follows the empty line directly
        // with no trailing bytes.
        assertTrue(raw, raw.endsWith("\r\nHost: api.example.test\r\n\r\nphone=1&pwd=x"));

        // The bizCode 200 becomes the response code. Headers are parsed from the raw text, and the
        // body is what follows the empty line.
        assertEquals(200, response.getCode());
        assertEquals("muid=7", response.getHeader("Set-Cookie"));
        assertEquals("{\"code\":0}", new String(response.getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void aWnsErrorIsReportedAs503WithoutBody() throws Exception {
        // A non-zero wnsCode with no body: the client reports the transport failure as 503 with an
        // empty, non-null body.
        service.replies.add(reply(515, 0, null));
        Response response = post("http://api.example.test/profile/get_profile", "muid=7", "uid=7");
        assertEquals(503, response.getCode());
        assertEquals(0, response.getBody().length);
    }

    @Test
    public void refusedCommandsAnswer536AtOnce() {
        int sentBefore = service.requests.size();
        // A new client that is never given the service, since every refusal must happen before any
        // call goes out.
        WnsClient client = new WnsClient();
        client.setCredentials(202202, "1.0", "test");
        final List<Messages.Packet> packets = new ArrayList<Messages.Packet>();
        Callbacks.OnPacketListener listener = new Callbacks.OnPacketListener() {
            @Override
            public void onPacket(Messages.Packet packet) {
                packets.add(packet);
            }
        };
        // Four refusals, each returning -1: the wnscloud.getwid command, an empty command, a
        // negative timeout, and a body of 512 * 1024 + 1 = 524289 bytes, one over the limit.
        assertEquals(-1, client.send("wnscloud.getwid", 1000, new byte[1], listener));
        assertEquals(-1, client.send("", 1000, new byte[1], listener));
        assertEquals(-1, client.send("api.example.test/a", -1, new byte[1], listener));
        assertEquals(-1, client.send("api.example.test/a", 1000, new byte[512 * 1024 + 1], listener));
        // Each refusal still calls the listener once, synchronously, with code 536, the name 参数错误
        // and no data.
        assertEquals(4, packets.size());
        for (Messages.Packet packet : packets) {
            assertEquals(536, packet.getCode());
            assertEquals("参数错误", packet.getName());
            assertNull(packet.getData());
        }
        // The service saw no new request, so the refusals never crossed the binder.
        assertEquals(sentBefore, service.requests.size());
    }

    private static BindResult bindReply(int code) {
        BindResult result = new BindResult();
        result.setCode(code);
        return result;
    }

    /**
     * Polls until the queue holds size items or 10 s pass, idling the main looper each round;
     * callers check the size afterwards.
     */
    private static void await(BlockingQueue<?> queue, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (queue.size() < size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void bindIsRetriedOnceOnARetryableCode() throws Exception {
        WnsClient client = (WnsClient) WnsManager.getService();
        // 515 first and then 0: the client must send the bind again after 515 and finish once,
        // after the 0.
        service.replies.add(bindReply(515));
        service.replies.add(bindReply(0));
        final BlockingQueue<String> finished = new LinkedBlockingQueue<String>();
        client.bind("10001", new Callbacks.OnFinishListener() {
            @Override
            public void onFinish() {
                finished.add("done");
            }
        });
        await(finished, 1);
        assertEquals(1, finished.size());
        // Two requests, both type 12 with uid 10001 and enable true, show the retry repeated the
        // same bind.
        assertEquals(2, service.requests.size());
        for (Bundle sent : service.requests) {
            assertEquals(12, sent.getInt("test.type"));
            assertEquals("10001", new BindArgs(sent).getUid());
            assertTrue(new BindArgs(sent).isEnable());
        }

        service.requests.clear();
        // 536 is not retried: unbind sends once and passes the code to its listener, and enable
        // false marks the request as an unbind.
        service.replies.add(bindReply(536));
        final BlockingQueue<Messages.Request> answers = new LinkedBlockingQueue<Messages.Request>();
        client.unbind("10001", new Callbacks.OnResponseListener() {
            @Override
            public void onResponse(Messages.Request response) {
                answers.add(response);
            }
        });
        await(answers, 1);
        assertEquals(536, answers.take().getCode());
        assertEquals(1, service.requests.size());
        assertFalse(new BindArgs(service.requests.get(0)).isEnable());
    }
}
