/*
 * Finishes the role choice activity when clicked, closing it without setting any register type on
 * the user.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * 退出注册监听器。
 */
final class RegisterRoleFinishSecondClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRoleFinishSecondClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.finish();
    }
}
