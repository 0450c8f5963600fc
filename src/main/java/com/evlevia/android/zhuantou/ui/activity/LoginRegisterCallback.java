/*
 * Result listener for a registration request. On success it stores a derived password on the
 * current user, then opens role choice and closes the login screen. On failure it toasts the
 * String payload.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.UserManager;

final class LoginRegisterCallback implements ItemListener {

    LoginRegisterCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        // The stored value is the MD5 of the MD5 of the typed password followed by the register
        // phone text, so the same password under two phone numbers gives two different values.
        String s = Md5Util.md5(activity.registerPwdEdit.getText().toString());
        UserManager.getInstance().getUser().setRegisterPwd(Md5Util.md5(s + activity.registerPhoneEdit.getText().toString()));
        obj = new Intent();
        ((Intent) (obj)).setClass(activity.activityContext, com.evlevia.android.zhuantou.ui.activity.RegisterRoleChoseActivity.class);
        activity.startActivityAndFinish(((Intent) (obj)));
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        activity.showToast(activity.activityContext, (String)obj);
    }

    final LoginActivity activity;
}
