/*
 * Checks the CrashHandler installed at start as the JVM's default handler. Each test swaps its
 * private defaultHandler for one of its own and throws from a new thread so that the default
 * handler runs. The first test also installs a SecurityManager that records System.exit and
 * refuses it, then checks the platform handler's exception, the restart alarm for the splash and
 * the status 2. The second test uses a platform handler that throws, and finds the alarm anyway.
 */
package com.evlevia.android.zhuantou.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.evlevia.android.zhuantou.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * The start installs CrashHandler; an exception no code catches reaches the platform's
 * handler, schedules the splash to start again and ends the process with status 2.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Stands in for the runtime's own handler, which the JVM host lacks. */
    static final class PlatformHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Every exception passed on to this handler, in order.
         */
        final List<Throwable> seen = new ArrayList<Throwable>();

        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            seen.add(exception);
        }
    }

    /** Turns System.exit into a recorded status, so the test process lives on. */
    static final class ExitTrap extends SecurityManager {
        final List<Integer> statuses = new ArrayList<Integer>();

        /**
         * Every permission is allowed, so that only exit is stopped and the security manager can
         * be set back to null afterwards.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            statuses.add(status);
            // The throw stops the exit, so the JVM keeps running. The exception leaves the handler
            // on the crashing thread, not on the test's.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionRestartsTheSplashAndExits() throws Exception {
        // Precondition: the application's start made CrashHandler the JVM default.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        PlatformHandler platform = new PlatformHandler();
        Field field = CrashHandler.class.getDeclaredField("defaultHandler");
        field.setAccessible(true);
        field.set(CrashHandler.getInstance(), platform);
        ExitTrap trap = new ExitTrap();
        final RuntimeException crash = new RuntimeException("crash");

        // The trap is active only while the crashing thread runs, and finally always removes it.
        System.setSecurityManager(trap);
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw crash;
                }
            });
            thread.start();
            // join waits for the handler's work on that thread to end before anything is checked.
            thread.join();
        } finally {
            System.setSecurityManager(null);
        }

        assertEquals(1, platform.seen.size());
        assertSame(crash, platform.seen.get(0));
        Field context = CrashHandler.class.getDeclaredField("context");
        context.setAccessible(true);
        AlarmManager alarms = (AlarmManager) ((Context) context.get(CrashHandler.getInstance())).getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Only the two flags are masked in, so other flags on the Intent don't matter, and both
        // must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(1, trap.statuses.size());
        assertEquals(2, (int) trap.statuses.get(0));
    }

    @Test
    public void theRestartIsScheduledBeforeThePlatformHandlerEndsTheProcess() throws Exception {
        Field field = CrashHandler.class.getDeclaredField("defaultHandler");
        field.setAccessible(true);
        // The runtime's own handler kills the process and never returns: throwing stands in for that.
        field.set(CrashHandler.getInstance(), new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable exception) {
                // Nothing the handler does after this call can run, so an alarm found afterwards
                // was scheduled before the platform handler.
                throw new SecurityException("killed");
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("crash");
            }
        });
        thread.start();
        thread.join();

        Field context = CrashHandler.class.getDeclaredField("context");
        context.setAccessible(true);
        AlarmManager alarms = (AlarmManager) ((Context) context.get(CrashHandler.getInstance())).getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SplashActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
