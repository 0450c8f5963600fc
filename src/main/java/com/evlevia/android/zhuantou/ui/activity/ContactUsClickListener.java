/*
 * Opens SettingContactusActivity through the activity's shared intent field. HelpClickListener
 * also fills that field, so any extras it set are still on the intent here.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class ContactUsClickListener implements View.OnClickListener {
    final SettingContactSecretryActivity activity;

    ContactUsClickListener(SettingContactSecretryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.intent.setClass(this.activity.context, SettingContactusActivity.class);
        this.activity.startActivity(this.activity.intent);
    }
}
