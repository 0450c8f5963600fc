package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

final class ProfileSaveFailRunnable implements Runnable {

    final ProfileSaveCallback callback;

    final Object payload;

    ProfileSaveFailRunnable(ProfileSaveCallback callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // On failure the message is shown and the progress UI closes: nothing is stored, no
        // refresh is posted, and dismissDialog is not called.
        Context context = callback.activity.context;
        callback.activity.showToast(context, (String) payload);
        if (callback.isEdit) {
            callback.activity.editDialog.dismiss();
        } else {
            callback.activity.dismissLoading();
        }
    }
}
