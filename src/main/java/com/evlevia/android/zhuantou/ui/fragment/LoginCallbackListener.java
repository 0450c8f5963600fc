/*
 * Receives the result of ProfileManager.loadMyProfile for ProfileFragment and turns success into a
 * PROFILE_SUCC event, which ProfileFragment handles by calling loadProfile.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.callback.ItemListener;

final class LoginCallbackListener implements ItemListener {
    final ProfileFragment fragment;

    LoginCallbackListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAdded(int code, Object result) {
        EventBus.getDefault().post(ProfileEvent.PROFILE_SUCC);
    }

    /**
     * Nothing is posted here, so the profile screen keeps whatever it currently shows.
     */
    @Override
    public final void onItemRemoved(int code, Object result) {
    }
}
