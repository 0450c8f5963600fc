/*
 * Android service that, on each start, launches a one-pass thread that bumps a shared counter.
 * When the counter is a multiple of five and the user is logged in, the thread asks AuthManager
 * for common counts, with results going to PollingCountListener. How often polling happens
 * therefore follows how often the service is started.
 */
package com.evlevia.android.zhuantou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.AuthManager;
import com.evlevia.android.zhuantou.repository.UserManager;

public class PollingService extends Service {
    private boolean running = true;
    /**
     * Counts thread runs across starts of this service instance and is reset to 0 once it exceeds
     * 10000000.
     */
    int counter = 0;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        LogFileWriter.init();
    }

    public void onDestroy() {
        this.running = false;
        super.onDestroy();
    }

    public void onStart(Intent intent, int startid) {
        // Each start creates a new thread; nothing here waits for or reuses an earlier one.
        new PollingThread().start();
    }

    final class PollingThread extends Thread {
        private PollingThread() {
        }

        @Override
        public final void run() {
            PollingService pollingService = PollingService.this;
            pollingService.counter = pollingService.counter + 1;
            new StringBuilder().append(PollingService.this.counter);
            LogFileWriter.init();
            // For example, 10000001 becomes 0 here, and since 0 % 5 is 0, that run also queries
            // the server.
            if (PollingService.this.counter > 10000000) {
                PollingService.this.counter = 0;
            }
            // Only every fifth run queries the server, and only when logged in.
            if (PollingService.this.counter % 5 == 0) {
                // Any exception from this block is caught and dropped, so a failed query ends the
                // run quietly.
                try {
                    LogFileWriter.init();
                    UserManager.getInstance();
                    if (!PreferenceStore.isLogout()) {
                        AuthManager.getInstance().fetchCommonCount(new PollingCountListener(this));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
