/*
 * UI-thread success step for a profile save: it closes whichever UI started the save, stores the
 * activity's current good-at list under its phone, and posts a profile refresh on the EventBus.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

import de.greenrobot.event.EventBus;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.event.ProfileEvent;

final class ProfileSaveSuccessRunnable implements Runnable {

    final ProfileSaveCallback callback;

    final Object payload;

    ProfileSaveSuccessRunnable(ProfileSaveCallback callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Context context = callback.activity.context;
        // When isEdit is false, both the loading view and the dialog are closed.
        if (callback.isEdit) {
            callback.activity.editDialog.dismiss();
        } else {
            callback.activity.dismissLoading();
            callback.activity.dismissDialog();
        }
        // Stores the in-memory list, so additions or removals must already be applied to
        // goodAtSolveList before the request.
        PreferenceStore.setSkills(callback.activity.phone, callback.activity.goodAtSolveList);
        EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
    }
}
