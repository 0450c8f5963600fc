/*
 * Keeps one static Context and forwards package, service and looper calls to it. init must run
 * first: every forwarding method except isDebug dereferences the field and throws
 * NullPointerException while it is null.
 */
package com.tencent.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.tencent.wns.client.api.WnsService;

/**
 * Holds the application context for the SDK, set once by init, and the context calls its classes
 * make through it.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    /** flags marks the client that asks; the context is all that is kept. */
    public static void init(Context ctx, WnsService.Flags flags) {
        // An Activity passed in is not kept; its application context is, falling back to ctx only
        // when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the same field as getContext().
     */
    public static Context getInstance() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    public static Looper getLooper() {
        return context.getMainLooper();
    }

    public static boolean isDebug() {
        // False before init; otherwise the manifest's debuggable flag.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static ComponentName startService(Intent intent) {
        return context.startService(intent);
    }

    public static boolean stopService(Intent intent) {
        return context.stopService(intent);
    }

    public static boolean bindService(Intent intent, ServiceConnection connection) {
        // BIND_AUTO_CREATE starts the service if needed and keeps it alive while it is bound.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(ServiceConnection connection) {
        context.unbindService(connection);
    }
}
