/*
 * Leaves registration from the role choice screen by finishing the activity; no role is recorded
 * on the user before it closes.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * 退出注册监听器。
 */
final class RegisterRoleFinishClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRoleFinishClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.finish();
    }
}
