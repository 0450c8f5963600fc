/*
 * Leaves the splash screen for MainActivity. Queued 1001 messages are removed first so a delayed
 * one is not delivered after the jump. The splash activity is then finished.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

final class SplashJumpRunnable implements Runnable {
    private final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uiHandler.removeMessages(1001);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
