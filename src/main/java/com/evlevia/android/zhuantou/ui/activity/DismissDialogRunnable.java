/*
 * Closes the dialog reached through the callback's owner. It hides the soft keyboard first, using
 * the activity context, so the keyboard does not stay up after the dialog goes.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

class DismissDialogRunnable implements Runnable{

    final SkillSaveCallback callback;
    final Object message;

    DismissDialogRunnable(SkillSaveCallback skillSaveCallback, Object obj) {
        this.callback = skillSaveCallback;
        this.message = obj;
    }

    public final void run() {
        KeyboardUtil.hideKeyboard(this.callback.owner.activity.context);
        Context context = this.callback.owner.activity.context;
        this.callback.owner.dialog.dismiss();
    }

}
