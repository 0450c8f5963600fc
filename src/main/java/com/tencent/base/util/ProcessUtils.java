/*
 * Tells the application's main process from its other processes by matching this pid against
 * ActivityManager's running process list.
 */
package com.tencent.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Process helper. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** True when the calling process is the application's main process, named after its package. */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // No service, no list, or no entry for this pid all give false.
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // The main process is named after the package; the app's other processes carry
                    // other names, such as the package plus a colon suffix.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
