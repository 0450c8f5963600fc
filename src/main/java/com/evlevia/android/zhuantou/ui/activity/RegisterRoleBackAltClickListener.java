/*
 * Click handler on the role choice screen that only dismisses the screen's dialog, leaving the
 * activity and the chosen role unchanged.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class RegisterRoleBackAltClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRoleBackAltClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.dismissDialog();
    }
}
