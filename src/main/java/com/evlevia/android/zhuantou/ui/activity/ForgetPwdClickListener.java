/*
 * Hides the soft keyboard, then posts ForgetPwdDelayedRunnable to the window's decor view. That
 * runnable finishes the forgot-password screen 50 ms later, on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

class ForgetPwdClickListener implements View.OnClickListener {
    final SettingForgetPwdActivity activity;

    ForgetPwdClickListener(SettingForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtil.hideKeyboard(this.activity.activityContext);
        this.activity.getWindow().getDecorView().postDelayed(new ForgetPwdDelayedRunnable(this), 50);
    }
}
