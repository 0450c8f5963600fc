/*
 * Receives the profile home data for the Bat screen, stores it on the owner and signals uiHandler
 * with what 0x3ea.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Message;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;

final class ProfileBatHomeCallback implements ItemListener {
    final ProfileEnterpriserDetailActivityBat owner;

    ProfileBatHomeCallback(ProfileEnterpriserDetailActivityBat bat) {
        owner = bat;
    }

    @Override
    public final void onItemAdded(int j, Object obj) {
        // The cast throws ClassCastException if obj is not a ProfileHomeEntity, and the field is
        // set before the message so the handler sees it.
        owner.profileHomeEntity = (ProfileHomeEntity)obj;
        Message message = owner.uiHandler.obtainMessage(0x3ea);
        owner.uiHandler.sendMessage(message);
    }

    @Override
    public final void onItemRemoved(int j, Object obj) {
        // The failure path closes the loading indicator itself, then sends the same 0x3ea with
        // profileHomeEntity unchanged.
        owner.dismissLoading();
        owner.uiHandler.sendEmptyMessage(0x3ea);
    }
}
