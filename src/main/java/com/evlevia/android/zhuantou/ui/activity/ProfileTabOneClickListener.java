/*
 * Click handler that opens the introduction edit dialog on its activity with type 1; the zero
 * variant differs only in that argument.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class ProfileTabOneClickListener implements View.OnClickListener {

    final ProfileEnterpriserDetailActivity owner;

    ProfileTabOneClickListener(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        ProfileEnterpriserDetailActivity.showEditIntroductionDialog(owner, 1);
    }
}
