/*
 * Opens an edit screen from the enterpriser profile and chooses the screen from the owner's
 * userType.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class EnterpriserEditClickListener implements View.OnClickListener {
    final ProfileEnterpriserDetailActivity owner;

    EnterpriserEditClickListener(ProfileEnterpriserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Only userType 1 goes to the base-info registration screen; any other value, including 0,
        // goes to RegisterZhuantouAbilityActivity.
        if(owner.userType == 1) {
            intent.setClass(owner.context, RegisterProfileBaseInfoActivity.class);
        } else {
            intent.setClass(owner.context, RegisterZhuantouAbilityActivity.class);
        }
        // Started without a request code, so no result comes back to the profile screen.
        owner.startActivity(intent);
    }
}
