/*
 * Throttled handler that opens the forgot-password screen, carrying the login phone text as the
 * "phone" extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;
import com.evlevia.android.zhuantou.util.StringUtil;

final class LoginForgetPwdAction extends ThrottledClickListener {
    
    LoginForgetPwdAction(LoginActivity loginactivity, Intent intent1) {
        activity = loginactivity;
        intent = intent1;
    }

    @Override
    public final void onThrottledClick() {
        String s = activity.loginPhoneEdit.getText().toString();
        // A non-empty login phone is also copied into the register phone field; an empty one is
        // still passed on as an empty extra.
        if(!StringUtil.isEmpty(s))
            activity.registerPhoneEdit.setText(s);
        // The intent comes from the caller; its extra and target class are set here before the
        // activity starts.
        intent.putExtra("phone", s);
        intent.setClass(activity.activityContext, com.evlevia.android.zhuantou.ui.activity.SettingForgetPwdActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
    final Intent intent;
}
