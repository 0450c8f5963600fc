/*
 * Click handler built on ThrottledClickListener whose onThrottledClick hook calls LoginActivity's
 * static submitRegister with the owning activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;

final class LoginCancelAction extends ThrottledClickListener {

    final LoginActivity activity;

    LoginCancelAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        LoginActivity.submitRegister(activity);
    }

}
