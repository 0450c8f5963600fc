/*
 * Throttled handler that builds a new intent for the forgot-password screen and starts it, with a
 * phone extra chosen from the login phone text. Unlike LoginForgetPwdAction, it creates its own
 * Intent and leaves the register phone field untouched.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;
import com.evlevia.android.zhuantou.util.StringUtil;

final class LoginForgetPwdTabAction extends ThrottledClickListener {
    
    LoginForgetPwdTabAction(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onThrottledClick() {
        Intent intent = new Intent();
        String s = activity.loginPhoneEdit.getText().toString();
        intent.putExtra("phone", !StringUtil.isEmpty(s) ? "" : s);
        intent.setClass(activity.activityContext, com.evlevia.android.zhuantou.ui.activity.SettingForgetPwdActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
