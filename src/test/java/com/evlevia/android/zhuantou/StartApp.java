package com.evlevia.android.zhuantou;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.wns.client.WnsClient;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.WnsManager;
import com.tencent.wns.client.config.ClientConfig;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start, run as {@code mvn -q test -Dtest=StartApp}: the stand-in server in-process on a free
 * port, the app pointed at it through its debug-server setting, the SDK service bound as the host
 * would, then the manifest's launcher activity until the splash hands over; the next screen is
 * drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();

        // A device has an ANDROID_ID, which the app's requests carry as its device id; Robolectric's
        // settings have none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17a9e2c0de0001");

        // The app's own debug-server setting (the hidden environment switch does the same).
        int port = StandInServer.start(0);
        PreferenceStore.setDebug(true);
        ClientConfig.putString("DEBUG_IP", "127.0.0.1");
        ClientConfig.putString("DEBUG_IP_PORT", String.valueOf(port));
        ClientConfig.commit();

        // The host's part for the service the app bound in its onCreate, as Android would do it:
        // an unbind tells no onServiceDisconnected; the service is created and started and its
        // binder handed to the client.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        ComponentName serviceName = new ComponentName(pkg, WnsMain.class.getName());
        ServiceController<WnsMain> service = Robolectric.buildService(WnsMain.class);
        IBinder binder = service.get().onBind(new Intent().setComponent(serviceName));
        shadowOf(app).setComponentNameAndServiceForBindService(serviceName, binder);
        service.create().startCommand(0, 1);
        ((WnsClient) com.tencent.wns.client.api.WnsManager.getService()).onServiceConnected(serviceName, binder);
        WnsManager.getInstance().setDebugMode(true);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(pkg, launcher.activityInfo.name);
        Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup();

        // The splash moves on from its own Handler: after the profile answer, or after 10 s.
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash started no screen", next);
        System.out.println("StartApp: the splash handed over after " + SystemClock.uptimeMillis() + " ms of its clock");
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("StartApp: " + main.getClass().getSimpleName() + " drawn to " + png.getAbsolutePath());
        StandInServer.stop();
    }
}
