package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.event.ProfileEvent;

final class ProfileSaveSuccessTask implements Runnable {

    final ProfileSaveResultCallback callback;

    final Object payload;

    ProfileSaveSuccessTask(ProfileSaveResultCallback callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        callback.activity.dismissLoading();
        // The location is stored only here; dataLocationPopup is used without a null check, so it must
        // still be set.
        PreferenceStore.setLocation(callback.activity.phone, callback.text);
        callback.activity.dataLocationPopup.dismiss();
        // data must be a String for this cast.
        callback.activity.showToast(callback.activity.context, (String) payload);
        EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
    }
}
