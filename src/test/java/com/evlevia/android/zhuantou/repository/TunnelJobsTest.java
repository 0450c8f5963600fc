package com.evlevia.android.zhuantou.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import app.wns.client.WnsClient;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.tencent.wns.client.config.ClientConfig;
import com.tencent.wns.service.WnsMain;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The account jobs of the app (ApplicationContext under Robolectric) through the tunnel to the
 * stand-in server. The test sets the app's debug-server setting to the server's port and does the
 * host's part for the SDK service: creates WnsMain, starts it and hands its binder to the client.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelJobsTest {

    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void hostTheServiceAndPointTheAppAtTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // As on Android, unbinding calls no onServiceDisconnected (Robolectric's default does).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // A device has an ANDROID_ID (the app's device id derives from it); Robolectric's is unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ComponentName name = new ComponentName(app.getPackageName(), WnsMain.class.getName());
        Intent intent = new Intent().setComponent(name);
        ServiceController<WnsMain> service = Robolectric.buildService(WnsMain.class, intent).create();
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        service.startCommand(0, 1);
        // The app bound at its start, before this binder was there: hand it over, whatever an
        // earlier test left bound.
        ((WnsClient) com.tencent.wns.client.api.WnsManager.getService()).onServiceConnected(name, binder);

        // The app's debug-server setting, then switched on as the app's hidden environment
        // switch does.
        ClientConfig.putString("DEBUG_IP", "127.0.0.1");
        ClientConfig.putString("DEBUG_IP_PORT", String.valueOf(port));
        ClientConfig.commit();
        WnsManager.getInstance().setDebugMode(true);
        PreferenceStore.setDebug(true);
    }

    /** Back to production, as the app's switch does: PreferenceStore outlives this application. */
    @After
    public void switchOffTheDebugServer() {
        WnsManager.getInstance().setDebugMode(false);
        PreferenceStore.setDebug(false);
    }

    /** The listener's first answer: "+" and the item, or "-code " and the item. */
    private static String await(BlockingQueue<String> answers) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        String answer = null;
        while (answer == null && System.currentTimeMillis() < end) {
            // The host's clock moves only when told: keep it with real time, so delayed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            answer = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no answer", answer);
        return answer;
    }

    private static ItemListener into(final BlockingQueue<String> answers) {
        return new ItemListener() {
            @Override
            public void onItemAdded(int position, Object item) {
                answers.add("+" + item);
            }

            @Override
            public void onItemRemoved(int code, Object item) {
                answers.add("-" + code + " " + item);
            }
        };
    }

    @Test
    public void splashProfileLoadAnswersTheLoggedInUsersProfile() throws Exception {
        UserEntity user = UserManager.getInstance().getUser();
        user.setMuid("10001");
        user.setAccessToken("5f0c1d2e3a4b5c6d7e8f90a1b2c3d4e5");
        PreferenceStore.setLogout(false);

        BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        ProfileManager.getInstance().loadMyProfile(into(answers));
        String answer = await(answers);
        assertTrue(answer, answer.startsWith("+"));
        assertEquals("张明", ProfileManager.getInstance().getProfile().getName());
        assertEquals("张明", user.getUserName());
    }

    @Test
    public void loginStoresMuidAndTokenOrGivesTheServersMessage() throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        UserManager users = UserManager.getInstance();
        users.clearUser();
        users.fetchLoginToken(into(answers));
        String mtoken = await(answers);
        assertTrue(mtoken, mtoken.startsWith("+"));

        users.login("13800000001", "wrong", into(answers));
        assertEquals("-1003 手机号或密码错误(1003)", await(answers));
        assertEquals("", users.getUser().getMuid());
        assertEquals("", users.getUser().getAccessToken());

        users.login("13800000001", "secret1", into(answers));
        String answer = await(answers);
        assertTrue(answer, answer.startsWith("+"));
        assertEquals("10001", users.getUser().getMuid());
        // a new session's token
        String token = users.getUser().getAccessToken();
        assertTrue(token, token.matches("[0-9a-f]{32}") && !token.equals("5f0c1d2e3a4b5c6d7e8f90a1b2c3d4e5"));
    }
}
