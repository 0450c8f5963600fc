/*
 * Result listener for login that moves both outcomes onto the UI thread. It runs
 * LoginSuccessRunnable on success and LoginFailRunnable with the failure payload otherwise; the
 * int argument is ignored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class LoginUiCallback implements ItemListener {

    LoginUiCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        activity.runOnUiThread(new LoginSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        activity.runOnUiThread(new LoginFailRunnable(this, obj));
    }

    final LoginActivity activity;
}
