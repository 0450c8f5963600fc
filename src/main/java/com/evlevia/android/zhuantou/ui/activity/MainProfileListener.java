/*
 * Reacts to a finished profile load by posting PROFILE_SUCC over EventBus and then registering or
 * unregistering the account with WnsManager; the failure callback does nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WnsManager;

final class MainProfileListener implements ItemListener {

    final MainActivity activity;

    MainProfileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        // profile更新成功
        EventBus.getDefault().post(ProfileEvent.PROFILE_SUCC);
        UserManager.getInstance();

        // A stored logout flag leads to unregisterAccount, otherwise registerAccount, so the
        // WnsManager account follows the stored login state each time a profile arrives.
        if (PreferenceStore.isLogout()) {
            LogFileWriter.init();
            WnsManager.getInstance().unregisterAccount();
        } else {
            LogFileWriter.init();
            WnsManager.getInstance().registerAccount();
        }
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {

    }

}
