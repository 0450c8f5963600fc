/*
 * Click handler that starts SettingContactSecretryActivity from SettingContactusActivity with an
 * explicit Intent. It passes no extras, and the contact screen stays on the back stack.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/** The contact screen's secretary row opens the secretary's page. */
final class ContactSecretaryClickListener implements View.OnClickListener {

    final SettingContactusActivity activity;

    ContactSecretaryClickListener(SettingContactusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingContactSecretryActivity.class));
    }
}
