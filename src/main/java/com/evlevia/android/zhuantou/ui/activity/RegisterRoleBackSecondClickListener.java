/*
 * Another role choice handler that only calls dismissDialog, so the screen remains and the user's
 * role is untouched.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class RegisterRoleBackSecondClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRoleBackSecondClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.dismissDialog();
    }
}
