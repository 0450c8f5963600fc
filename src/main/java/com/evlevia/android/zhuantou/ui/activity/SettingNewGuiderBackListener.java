/*
 * Back-button click handler for the guide screen: any click finishes the owning
 * SettingNewGuiderActivity, closing that screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class SettingNewGuiderBackListener implements View.OnClickListener {
    private final SettingNewGuiderActivity activity;

    SettingNewGuiderBackListener(SettingNewGuiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
