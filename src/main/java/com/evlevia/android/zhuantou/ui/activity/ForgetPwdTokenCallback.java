/*
 * Handles the reply that carries a password-reset token. On success the token string is stored on
 * the current user and SetPwdActivity replaces this screen; on failure the value is shown as a
 * toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.UserManager;

class ForgetPwdTokenCallback implements ItemListener {
    final SettingForgetPwdActivity activity;

    ForgetPwdTokenCallback(SettingForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        // The token goes onto the shared user object, not into the intent, so SetPwdActivity
        // receives no extra from this callback.
        UserManager.getInstance().getUser().setMToken((String) value);
        Intent intent = new Intent();
        intent.setClass(this.activity.context, SetPwdActivity.class);
        this.activity.startActivityAndFinish(intent);
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        this.activity.showToast(this.activity.context, (String) value);
    }
}
