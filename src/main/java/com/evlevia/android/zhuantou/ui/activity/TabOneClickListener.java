/*
 * Selects the first ability tab on the Bat profile by making ability1Layout the only selected
 * layout, then refreshes profileAdapter.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
    final ProfileEnterpriserDetailActivityBat owner;

    TabOneClickListener(ProfileEnterpriserDetailActivityBat bat) {
        owner = bat;
    }

    @Override
    public final void onClick(View view) {
        owner.ability1Layout.setSelected(true);
        owner.ability2Layout.setSelected(false);
        owner.ability3Layout.setSelected(false);
        owner.ability4Layout.setSelected(false);
        // The adapter is refreshed after all four flags are set so the list redraws with the new
        // tab state.
        owner.profileAdapter.notifyDataSetChanged();
    }
}
