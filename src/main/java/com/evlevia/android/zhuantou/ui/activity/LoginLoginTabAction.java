/*
 * Switches the login screen to its login tab. It marks the login tab selected, sets the login
 * title, shows the login container and hides the register one.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;
import com.evlevia.android.zhuantou.util.StringUtil;

final class LoginLoginTabAction extends ThrottledClickListener {
    
    LoginLoginTabAction(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onThrottledClick() {
        activity.registerTabText.setSelected(false);
        activity.loginTabText.setSelected(true);
        activity.setTopTitle(R.string.login);
        activity.registerContainer.setVisibility(View.GONE);
        activity.loginContainer.setVisibility(View.VISIBLE);
        // A non-empty phone typed on the register tab is carried over with the cursor at its end,
        // so 11 digits leave the cursor at index 11. Empty text leaves the login phone as it was.
        String s = activity.registerPhoneEdit.getText().toString();
        if(!StringUtil.isEmpty(s))
        {
            activity.loginPhoneEdit.setText(s);
            activity.loginPhoneEdit.setSelection(s.length());
        }
    }

    final LoginActivity activity;
}
