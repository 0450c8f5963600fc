/*
 * Click handler built on ThrottledClickListener; when onThrottledClick fires it calls
 * LoginActivity.requestVerifyCode for its activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;

final class LoginSwitchAction extends ThrottledClickListener {
    
    LoginSwitchAction(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onThrottledClick() {
        LoginActivity.requestVerifyCode(activity);
    }

    final LoginActivity activity;
}
