package com.evlevia.android.zhuantou.ui.activity;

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
        activity.registerContainer.setVisibility(0);
        activity.loginContainer.setVisibility(8);
        String s = activity.loginPhoneEdit.getText().toString();
        if(!StringUtil.isEmpty(s))
        {
            activity.registerPhoneEdit.setText(s);
            activity.registerPhoneEdit.setSelection(s.length());
        }
    }

    final LoginActivity activity;
}
