/*
 * Back-button click handler for the password-change screen: any click finishes the owning
 * SettingModifyPwdActivity, closing that screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class ModifyPwdBackListener implements View.OnClickListener {
    private final SettingModifyPwdActivity activity;

    ModifyPwdBackListener(SettingModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
