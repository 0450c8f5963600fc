/*
 * Dismisses the role choice screen's dialog when clicked; the activity stays open and no register
 * type is set.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class RegisterRoleBackClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRoleBackClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.dismissDialog();
    }
}
