package com.evlevia.android.zhuantou;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import app.wns.client.WnsClient;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.WnsManager;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.tencent.wns.client.config.ClientConfig;
import com.tencent.wns.service.WnsMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the program as StartApp does, for the tests of its jobs: the stand-in server in-process on
 * a free port, the app's debug-server setting pointed at it, and the host's part for the SDK
 * service (WnsMain created, started and its binder handed to the app's client). Then drives the
 * screens: the main looper kept with real time, started screens followed, the login screen filled.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** The stand-in server, the debug-server setting and the bound SDK service; returns the port. */
    public static int start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A program's start is a new process with a new EventBus. Robolectric keeps the old one and
        // drops the main looper's queued messages between tests, which can leave its main-thread
        // poster waiting for a message that never comes, and no screen gets its events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A device has an ANDROID_ID, which the app's requests carry as its device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17a9e2c0de0001");
        int port = StandInServer.start(0);
        PreferenceStore.setDebug(true);
        ClientConfig.putString("DEBUG_IP", "127.0.0.1");
        ClientConfig.putString("DEBUG_IP_PORT", String.valueOf(port));
        ClientConfig.commit();

        // As on Android, an unbind calls no onServiceDisconnected; the service the app bound is
        // created and started and its binder handed over, whatever an earlier test left bound.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        ComponentName name = new ComponentName(app.getPackageName(), WnsMain.class.getName());
        Intent intent = new Intent().setComponent(name);
        ServiceController<WnsMain> service = Robolectric.buildService(WnsMain.class, intent);
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        service.create().startCommand(0, 1);
        ((WnsClient) com.tencent.wns.client.api.WnsManager.getService()).onServiceConnected(name, binder);
        WnsManager.getInstance().setDebugMode(true);
        return port;
    }

    /** Back to production, as the app's switch does (PreferenceStore outlives the test), then no server. */
    public static void stop() {
        WnsManager.getInstance().setDebugMode(false);
        PreferenceStore.setDebug(false);
        StandInServer.stop();
    }

    /** Lets the given time pass on the main looper, with real time, so the SDK's threads answer. */
    public static void advance(int millis) throws InterruptedException {
        for (int i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Keeps the main looper with real time until the condition holds or 20 s pass; says which. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return true;
    }

    /** Waits for the next screen the app starts and returns its Intent. */
    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no screen was started", next[0]);
        return next[0];
    }

    /** Creates, starts and resumes the screen the Intent names, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The manifest's launcher screen, then the screen its splash hands over to. */
    public static Activity openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app.getPackageName(), launcher.activityInfo.name);
        open(launch);
        Activity main = open(nextStarted());
        advance(500);
        return main;
    }

    /** Logs in through the login screen's password form, as a user does; waits until it closes. */
    public static void logIn(String phone, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_submit_tv).performClick();
        assertTrue("the login screen did not close", waitFor(login::isFinishing));
        assertTrue(waitFor(() -> !PreferenceStore.isLogout()));
    }
}
