/*
 * Picks the personal role. The current user's register type becomes 1, the base info screen opens,
 * and the role screen finishes so back does not return to it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;

final class RegisterRolePersonalClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRolePersonalClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        UserManager.getInstance().getUser().setRegisterType(1);
        Intent intent = new Intent();
        intent.setClass(parent.context, RegisterProfileBaseInfoActivity.class);
        parent.startActivity(intent);
        parent.finish();
    }
}
