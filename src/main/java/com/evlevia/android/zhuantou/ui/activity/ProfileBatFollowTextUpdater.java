/*
 * Runnable that sets the follow label from the profile's faved flag.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class ProfileBatFollowTextUpdater implements Runnable {
    final ProfileBatFollowCallback owner;

    ProfileBatFollowTextUpdater(ProfileBatFollowCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        // A flag of 1 picks the first fixed label; any other value picks the second.
        if(owner.owner.owner.profileHomeEntity.getFaved() == 1)
            owner.owner.owner.followTextView.setText("\u5DF2\u5173\u6CE8");
        else
            owner.owner.owner.followTextView.setText("\u5173\u6CE8");
    }
}
