/*
 * Switches the login screen to its register tab. It selects the register tab, sets the register
 * title, shows the register container and hides the login one.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;
import com.evlevia.android.zhuantou.util.StringUtil;

final class LoginRegisterTabAction extends ThrottledClickListener {
    
    LoginRegisterTabAction(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onThrottledClick() {
        activity.registerTabText.setSelected(true);
        activity.loginTabText.setSelected(false);
        activity.setTopTitle(R.string.register);
        activity.registerContainer.setVisibility(View.VISIBLE);
        activity.loginContainer.setVisibility(View.GONE);
        // A non-empty login phone is copied into the register phone field with the cursor at its
        // end. An empty one leaves the register field unchanged, keeping whatever was typed there.
        String s = activity.loginPhoneEdit.getText().toString();
        if(!StringUtil.isEmpty(s))
        {
            activity.registerPhoneEdit.setText(s);
            activity.registerPhoneEdit.setSelection(s.length());
        }
    }

    final LoginActivity activity;
}
