/*
 * Returns from the role choice screen's dialog by dismissing it, while the activity and the user's
 * role stay as they were.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class RegisterRoleReturnClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity parent;

    RegisterRoleReturnClickListener(RegisterRoleChoseActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        parent.dismissDialog();
    }
}
