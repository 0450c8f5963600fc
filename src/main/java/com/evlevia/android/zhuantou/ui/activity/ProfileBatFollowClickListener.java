/*
 * Sends a follow or unfollow request for the profile's toMuid, based on the current faved flag.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.AuthManager;

final class ProfileBatFollowClickListener implements View.OnClickListener {
    final ProfileEnterpriserDetailActivityBat owner;

    ProfileBatFollowClickListener(ProfileEnterpriserDetailActivityBat bat) {
        owner = bat;
    }

    @Override
    public final void onClick(View view) {
        // Toggles the follow state: "2" when already followed, otherwise "1"
        String operation;
        if(owner.profileHomeEntity.getFaved() == 1)
        {
            operation = "2";
        } else
        {
            operation = "1";
        }
        // The loading indicator is shown before the request, and the handler message sent by
        // ProfileBatFollowCallback follows the reply.
        owner.showLoading(owner.context);
        // The operation is chosen from the flag before the request, and the callback flips that
        // flag only after onItemAdded.
        AuthManager.getInstance().follow(owner.toMuid, operation, new ProfileBatFollowCallback(this));
    }
}
