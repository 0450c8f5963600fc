/*
 * Click handler that leaves the password-change screen for the login screen. It starts
 * LoginActivity with an explicit intent, then finishes the current activity so that activity does
 * not stay on the back stack.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class ModifyPwdLoginClickListener implements View.OnClickListener {
    private final SettingModifyPwdActivity activity;

    ModifyPwdLoginClickListener(SettingModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
