/*
 * Forwards ItemListener results for AuthStatusActivity to its UI thread. An added item posts
 * AuthStatusRunnable, and a removed item posts ShowMessageRunnable with the received object; the
 * int code is ignored in both cases.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * A callback to be invoked when acquiring data is complete
 */
final class AuthStatusCallback implements ItemListener {
    final AuthStatusActivity activity;

    AuthStatusCallback(AuthStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int code, Object object) {
        activity.runOnUiThread(new AuthStatusRunnable(this));
    }

    @Override
    public final void onItemRemoved(int code, Object object) {
        activity.runOnUiThread(new ShowMessageRunnable(this, object));
    }
}
