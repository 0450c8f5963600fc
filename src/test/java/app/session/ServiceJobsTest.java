/*
 * Runs the SDK service's background jobs end to end against StandInServer. AppHarness.start brings
 * the app up and returns its port. Tests seed server rows such as sdk_config through serverConfig,
 * log in or bind the user, then poll the server's record tables (sdk_heartbeat, sdk_pushreg,
 * sdk_push, sdk_speedtest, sdk_logupload) with AppHarness.waitFor. Pushes handed on to the app are
 * read back from the service starts Robolectric recorded, through pushesStarted. The client
 * configuration and RuntimeState are process-wide, so stop restores them before AppHarness.stop,
 * and each test relies on that reset from the one before it.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;

import app.biz.BizConfig;
import app.cloud.request.HeartBeatRequest;
import app.config.ConfigManager;
import app.wns.client.WnsClient;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.repository.WnsManager;
import com.tencent.wns.client.a.PushMessage;
import com.tencent.wns.client.config.ClientConfig;
import com.tencent.wns.client.ipc.PushReceiver;
import com.tencent.wns.ipc.AbstractPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * The SDK service's own jobs, from the program's start (AppHarness) against the stand-in server:
 * the account's heartbeats and the configuration their replies bring, push register and acks, the
 * speed test and the log upload; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * Port returned by AppHarness.start; the speed-test check matches the reported port against
     * it.
     */
    private int port;

    @Before
    public void start() throws Exception {
        port = AppHarness.start();
    }

    @After
    public void stop() {
        // the configuration and the mode outlive the test in the process: back to their defaults
        Map<String, Object> defaults = new HashMap<>();
        // Three minutes and ten minutes in milliseconds; these overwrite the short intervals tests
        // push in through sdk_config, which would otherwise carry into the next test.
        defaults.put("HeartbeatInterval", 3 * 60 * 1000L);
        defaults.put("TraceSucReportInterval", 10 * 60 * 1000L);
        ConfigManager.getInstance().getConfigHolder().update(defaults);
        // RuntimeState is static, so a mode left by one test would carry into the next.
        com.tencent.wns.service.RuntimeState.setMode(com.tencent.wns.service.RuntimeState.Mode.Foreground);
        AppHarness.stop();
    }

    /** An item of the configuration the server sends with its heartbeat replies. */
    private static void serverConfig(String key, String value) {
        Map<String, String> item = new HashMap<>();
        item.put("section", "WNSSettting");
        item.put("key", key);
        item.put("value", value);
        // The row only sits in the server's table; the client gets it from a later heartbeat
        // reply, so callers add it before logging in.
        StandInServer.table("sdk_config").add(item);
    }

    private static List<Map<String, String>> rows(String table) {
        // A copy, so callers stream over a fixed list while the server may still add rows.
        return new ArrayList<>(StandInServer.table(table));
    }

    private static boolean has(String table, Predicate<Map<String, String>> row) {
        return rows(table).stream().anyMatch(row);
    }

    /** Logs in and waits until the configuration the server holds reached the client. */
    private static void logInAndGetConfig(long bindWaitMax) throws Exception {
        // Each caller passes its own value (90001, 90002, 90003), so seeing it in ClientConfig
        // shows that this test's configuration arrived, not a value left from an earlier test.
        serverConfig("BindWaitTimeMax", String.valueOf(bindWaitMax));
        AppHarness.logIn("13800000001", "secret1");
        assertTrue("no config", AppHarness.waitFor(() -> ClientConfig.getLong("BindWaitTimeMax", 0) == bindWaitMax));
    }

    /** The app binds its user (as the main screen does once the profile loaded); returns the push token the server gave. */
    private static String registerForPushes() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        // The bind must follow logIn; the checks below look for uid 10001, the account this phone
        // logs into.
        WnsManager.getInstance().registerAccount();
        // A registration row counts only when it is for uid 10001 and has on set to 1.
        Predicate<Map<String, String>> registered = r -> "10001".equals(r.get("uid")) && "1".equals(r.get("on"));
        assertTrue("not bound", AppHarness.waitFor(() -> has("sdk_bind", r -> "10001".equals(r.get("uid")))));
        assertTrue("not registered", AppHarness.waitFor(() -> has("sdk_pushreg", registered)));
        // The get cannot fail here, because the wait above found a matching row.
        String token = rows("sdk_pushreg").stream().filter(registered).findFirst().get().get("token");
        // The client must store the very token the server issued in BizConfig.pushToken; the token
        // doubles as the failure message.
        assertTrue(token, AppHarness.waitFor(() -> token.equals(BizConfig.pushToken)));
        return token;
    }

    /**
     * Drains the service starts Robolectric recorded, so a second call in the same test returns
     * only starts made since the first, and only intents with PushReceiver.pushAction are kept.
     */
    private static List<PushMessage[]> pushesStarted() {
        Application app = RuntimeEnvironment.getApplication();
        List<PushMessage[]> pushes = new ArrayList<>();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (PushReceiver.pushAction.equals(started.getAction())) {
                // The extras hold PushMessage parcelables, so their class loader must be set
                // before they are read.
                started.setExtrasClassLoader(PushMessage.class.getClassLoader());
                Parcelable[] items = started.getParcelableArrayExtra(AbstractPushService.EXTRA_MESSAGES);
                // getParcelableArrayExtra returns a Parcelable[], which cannot be cast to
                // PushMessage[], hence the element copy.
                PushMessage[] messages = new PushMessage[items.length];
                System.arraycopy(items, 0, messages, 0, items.length);
                pushes.add(messages);
            }
        }
        return pushes;
    }

    @Test
    public void heartbeatComesOnItsTimerAndItsReplysConfigIsApplied() throws Exception {
        // A 1000 ms interval makes the timed heartbeat come quickly.
        serverConfig("HeartbeatInterval", "1000");
        // no client of the uid is connected: the push waits for a heartbeat of its account
        assertEquals(0, StandInServer.pushTo("10001", "3", new byte[] {3}));
        logInAndGetConfig(90001);
        assertTrue("no timed heartbeat", AppHarness.waitFor(() -> has("sdk_heartbeat", r -> "7".equals(r.get("scene")))));

        // Binding the account lets the push queued before login come through; it is handed on as
        // the first message of the first push intent, still tagged 3.
        WnsManager.getInstance().registerAccount();
        assertTrue("push data not handed on", AppHarness.waitFor(() -> has("sdk_push", r -> "1".equals(r.get("acked")))));
        assertEquals("3", pushesStarted().get(0)[0].getTag());
    }

    @Test
    public void pushRegisterKeepsTheServersTokenAndAPushIsAcked() throws Exception {
        registerForPushes();
        // pushTo returns 1 here because one client of uid 10001 is connected, where the first test
        // saw 0 before login.
        assertEquals(1, StandInServer.pushTo("10001", "1", "order 20001".getBytes(StandardCharsets.UTF_8)));
        assertTrue("not acked", AppHarness.waitFor(() -> has("sdk_push", r -> "1".equals(r.get("tag")) && "1".equals(r.get("acked")))));
        List<PushMessage[]> pushes = pushesStarted();
        // Exactly one push intent, carrying tag 1: the acknowledgement did not bring a second
        // delivery.
        assertEquals(1, pushes.size());
        assertEquals("1", pushes.get(0)[0].getTag());
    }

    @Test
    public void speedTestFetchesTheServerListAndReports() throws Exception {
        // A 1 ms report interval makes the speed test due at the next session.
        serverConfig("TraceSucReportInterval", "1");
        logInAndGetConfig(90003);
        // the next session the client opens finds the test due
        StandInServer.dropConnections();
        // The report must carry the server's address, this test's port and result 1.
        assertTrue("no report", AppHarness.waitFor(() -> has("sdk_speedtest",
                r -> "2130706433".equals(r.get("ip")) && String.valueOf(port).equals(r.get("port")) && "1".equals(r.get("result")))));
    }

    @Test
    public void logUploadPushDeliversATraceFile() throws Exception {
        registerForPushes();
        // the trace file is written every ten seconds
        AppHarness.advance(11000);
        // 1 means one connected client was asked for its logs.
        assertEquals(1, StandInServer.askLogs("10001"));
        // SessionManager lines in the uploaded data show that the trace file itself was sent.
        assertTrue("no log", AppHarness.waitFor(() -> has("sdk_logupload", r -> r.get("data").contains("SessionManager"))));
    }

    @Test
    public void logUploadFromYesterdayUntilNowDeliversTodaysTraceFile() throws Exception {
        registerForPushes();
        AppHarness.advance(11000);
        // The start is 90000 s, that is 25 hours, before now, so the range begins yesterday, and
        // today's file must still be included.
        assertEquals(1, StandInServer.askLogs("10001", (int) (System.currentTimeMillis() / 1000) - 90000));
        assertTrue("no log", AppHarness.waitFor(() -> has("sdk_logupload", r -> r.get("data").contains("SessionManager"))));
    }

    @Test
    public void backgroundAndForegroundStartTheHeartbeatPeriodAgainWithoutSending() throws Exception {
        // A 1500 ms interval, which the two timing checks below compare against.
        serverConfig("HeartbeatInterval", "1500");
        logInAndGetConfig(90002);
        assertTrue(AppHarness.waitFor(() -> has("sdk_heartbeat", r -> "7".equals(r.get("scene")))));
        // The SDK's service object, cast to the app's WnsClient so that setExtraParams can switch
        // the idle state.
        WnsClient client = (WnsClient) com.tencent.wns.client.api.WnsManager.getService();

        long switched = SystemClock.uptimeMillis();
        // Setting true moves the client to the background. The next heartbeat must be marked
        // background 1 and come no sooner than a full 1500 ms after the switch, so the period
        // restarted rather than a heartbeat being sent at once.
        client.setExtraParams("idle.timespan", "true");
        assertTrue(AppHarness.waitFor(() -> has("sdk_heartbeat", r -> "1".equals(r.get("background")))));
        assertTrue(SystemClock.uptimeMillis() - switched >= 1500);

        // Counted before switching back, so the row at index before is the first heartbeat after
        // the switch.
        int before = rows("sdk_heartbeat").size();
        switched = SystemClock.uptimeMillis();
        client.setExtraParams("idle.timespan", "false");
        assertTrue(AppHarness.waitFor(() -> rows("sdk_heartbeat").size() > before));
        assertTrue(SystemClock.uptimeMillis() - switched >= 1500);
        assertEquals("0", rows("sdk_heartbeat").get(before).get("background"));
        // the simple strategy sends no heartbeat of the scenes 5 (foreground) and 6 (background)
        assertFalse(has("sdk_heartbeat", r -> "5".equals(r.get("scene")) || "6".equals(r.get("scene"))));
    }

    @Test
    public void aHeartbeatFailingWithARetryableCodeIsSentOnceMore() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        assertTrue(AppHarness.waitFor(() -> has("sdk_heartbeat", r -> true)));
        HeartBeatRequest heartbeat = new HeartBeatRequest(0, (byte) 0, (byte) 0, (byte) 0, (byte) 7);
        int before = rows("sdk_heartbeat").size();
        // The same heartbeat fails twice, with codes 536 and 515.
        new ResponseHandler(Reconnector.getInstance(), heartbeat, (byte) 7).onFailure(1, 536, "参数错误");
        new ResponseHandler(Reconnector.getInstance(), heartbeat, (byte) 7).onFailure(2, 515, "read time out");
        // Exactly one resend follows from the two failures; advancing another 1000 ms confirms
        // that no second one comes.
        assertTrue(AppHarness.waitFor(() -> rows("sdk_heartbeat").size() > before));
        AppHarness.advance(1000);
        assertEquals(before + 1, rows("sdk_heartbeat").size());
    }

    @Test
    public void aMalformedPushIsRefusedAndTheNextOneArrives() throws Exception {
        registerForPushes();
        // the data field (tag 1) holds a string where the STMsg has bytes
        assertEquals(1, StandInServer.send("10001", "wns.push", new byte[] {0x16, 0x01, 'x'}));
        // A well-formed push right after the malformed one; only this one must reach the app.
        StandInServer.pushTo("10001", "2", new byte[] {2});
        assertTrue(AppHarness.waitFor(() -> has("sdk_push", r -> "2".equals(r.get("tag")) && "1".equals(r.get("acked")))));
        List<PushMessage[]> pushes = pushesStarted();
        // One push intent in all: the malformed message was not handed on.
        assertEquals(1, pushes.size());
        assertEquals("2", pushes.get(0)[0].getTag());
    }
}
