/*
 * Closes the login screen on click, hiding the soft keyboard before the activity is finished.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

final class LoginCloseListener implements android.view.View.OnClickListener {

    LoginCloseListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view) {
        KeyboardUtil.hideKeyboard(activity.activityContext);
        activity.finish();
    }

    final LoginActivity activity;
}
