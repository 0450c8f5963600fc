/*
 * Callback for the splash screen's startup request. Success and failure are handled the same way:
 * both schedule message 1001 on uiHandler after 100 ms, so the outcome never changes what follows.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class SplashCallback implements ItemListener {
    private final SplashActivity activity;

    SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        activity.uiHandler.sendEmptyMessageDelayed(1001, 100L);
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.uiHandler.sendEmptyMessageDelayed(1001, 100L);
    }
}
