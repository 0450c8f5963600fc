/*
 * Click handler built on ThrottledClickListener whose onThrottledClick hook calls LoginActivity's
 * static submitLogin with the owning activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;

final class LoginRetryAction extends ThrottledClickListener {

    final LoginActivity activity;

    LoginRetryAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        LoginActivity.submitLogin(activity);
    }

}
