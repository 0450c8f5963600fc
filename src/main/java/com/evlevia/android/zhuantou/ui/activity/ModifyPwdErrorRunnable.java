/*
 * Runs on the UI thread after the token request fails. It shows the error object, which must be a
 * String, as a toast, then sends message 3 to the activity's uiHandler.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class ModifyPwdErrorRunnable implements Runnable {
    private final ModifyPwdTokenCallback owner;
    private final Object message;

    ModifyPwdErrorRunnable(ModifyPwdTokenCallback owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.activity.showToast(owner.activity.context, (String) message);
        owner.activity.uiHandler.sendEmptyMessage(3);
    }
}
