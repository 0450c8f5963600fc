/*
 * The last resort, posted by getRemoteService 10 s after binding has kept failing through the
 * longest allowed wait. From API 19, clearApplicationUserData wipes the app's data and stops the
 * app; on older versions the task only logs.
 */
package app.wns.client;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.tencent.base.AppContext;
import com.tencent.wns.client.log.WnsLogger;

final class ClearDataTask
        implements Runnable {
    final WnsServiceHost service;

    ClearDataTask(WnsServiceHost paramWnsServiceHost) {
        this.service = paramWnsServiceHost;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void run() {
        if(Build.VERSION.SDK_INT >= 19) {
            WnsLogger.warnQuiet("WnsClient", "clean app user data to force stop app");
            ((ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        } else {
            WnsLogger.warnQuiet("WnsClient", "warn user to restart device");
        }
    }
}
