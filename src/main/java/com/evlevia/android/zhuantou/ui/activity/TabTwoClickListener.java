/*
 * Selects the second ability tab on the Bat profile by making ability2Layout the only selected
 * layout, then refreshes profileAdapter.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {
    final ProfileEnterpriserDetailActivityBat owner;

    TabTwoClickListener(ProfileEnterpriserDetailActivityBat bat) {
        owner = bat;
    }

    @Override
    public final void onClick(View view) {
        owner.ability1Layout.setSelected(false);
        owner.ability2Layout.setSelected(true);
        owner.ability3Layout.setSelected(false);
        owner.ability4Layout.setSelected(false);
        // The adapter is refreshed after the selection flags change so the list redraws with the
        // new tab state.
        owner.profileAdapter.notifyDataSetChanged();
    }
}
