/*
 * Shows a loading indicator on the settings screen and starts the logout request; its
 * LogoutCallback calls dismissDialog on both success and failure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoading(this.activity.context);
        UserManager.getInstance().logout(new LogoutCallback(this));
    }
}
