/*
 * On click it only dismisses the settings activity's dialog; nothing is reloaded or refreshed
 * here.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class SettingRefreshClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingRefreshClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
