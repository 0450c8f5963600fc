/*
 * Finishes a follow request for the Bat profile by flipping the local follow flag on success, then
 * refreshing the label and signalling the handler.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class ProfileBatFollowCallback implements ItemListener {
    final ProfileBatFollowClickListener owner;

    ProfileBatFollowCallback(ProfileBatFollowClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onItemAdded(int j, Object obj) {
        // Flips the flag locally instead of refetching it: 1 becomes 0, and any other value, such
        // as 0, becomes 1.
        if(owner.owner.profileHomeEntity.getFaved() == 1)
            owner.owner.profileHomeEntity.setFaved(0);
        else
            owner.owner.profileHomeEntity.setFaved(1);
        // Label text changes must happen on the UI thread, so the update is posted there.
        owner.owner.runOnUiThread(new ProfileBatFollowTextUpdater(this));
        owner.owner.uiHandler.sendEmptyMessage(0x3ec);
    }

    @Override
    public final void onItemRemoved(int j, Object obj) {
        // Failure sends the same 0x3ec as success but leaves the faved flag unchanged.
        owner.owner.uiHandler.sendEmptyMessage(0x3ec);
    }
}
