/*
 * UI-thread step after a failed registration that hides the loading indicator and shows the
 * failure message.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class RegisterFailureRunnable implements Runnable {
    final Object object;
    final RegisterCallback parent;

    RegisterFailureRunnable(RegisterCallback parent, Object object) {
        this.parent = parent;
        this.object = object;
    }

    @Override
    public final void run() {
        parent.activity.dismissLoading();
        // object must be a String (or null).
        parent.activity.showToast(parent.activity.context, (String) object);
    }
}
