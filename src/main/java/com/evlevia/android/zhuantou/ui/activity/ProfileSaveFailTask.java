package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;

final class ProfileSaveFailTask implements Runnable {

    final ProfileSaveResultCallback callback;

    ProfileSaveFailTask(ProfileSaveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Nothing is stored on failure, but the popup still closes, so dataLocationPopup must be set.
        callback.activity.dismissLoading();
        callback.activity.showToast(callback.activity.context, R.string.toast_save_fail);
        callback.activity.dataLocationPopup.dismiss();
    }
}
