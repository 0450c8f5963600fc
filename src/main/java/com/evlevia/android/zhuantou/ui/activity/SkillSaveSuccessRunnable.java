/*
 * UI-thread success step for an introduction update: it hides the keyboard, closes the dialog,
 * caches the submitted text under the activity's phone and posts a profile refresh.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

import de.greenrobot.event.EventBus;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.event.ProfileEvent;
import com.evlevia.android.zhuantou.util.KeyboardUtil;

final class SkillSaveSuccessRunnable implements Runnable {

    final SkillSaveCallback callback;

    final Object payload;

    SkillSaveSuccessRunnable(SkillSaveCallback callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        KeyboardUtil.hideKeyboard(callback.owner.activity.context);
        Context context = callback.owner.activity.context;
        // The input text is read after dismiss, relying on the closed dialog still returning what
        // was typed.
        callback.owner.dialog.dismiss();
        // Type 0 stores into the personal info entry and any other type into the enterprise entry,
        // mirroring the role chosen on submit.
        if (callback.owner.type == 0) {
            PreferenceStore.setInfo(callback.owner.activity.phone, callback.owner.dialog.getInputText());
        } else {
            PreferenceStore.setInfoEnterprise(callback.owner.activity.phone, callback.owner.dialog.getInputText());
        }
        EventBus.getDefault().post(ProfileEvent.PROFILE_REFRESH);
    }
}
