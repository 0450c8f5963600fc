/*
 * Cancels the password change. It hides the soft keyboard through the activity's context, then
 * finishes the activity without sending anything.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

class ModifyPwdCancelClickListener implements View.OnClickListener {
    final SettingModifyPwdActivity activity;

    ModifyPwdCancelClickListener(SettingModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtil.hideKeyboard(this.activity.activityContext);
        this.activity.finish();
    }
}
