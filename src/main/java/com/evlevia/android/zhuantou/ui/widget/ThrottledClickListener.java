package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

/**
 * Ignores clicks that follow the previous accepted click within 500 ms.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    /** time of the last accepted click in milliseconds */
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long clickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Rejected clicks do not
        // restart the 500 ms window.
        if (clickTime - lastClickTime >= 500) {
            lastClickTime = clickTime;
            onThrottledClick();
        }
    }

    public abstract void onThrottledClick();
}
