/*
 * Failure step of LoginUiCallback, run on the UI thread. It hides loading and shows the failure
 * payload as a toast; that payload must be a String.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class LoginFailRunnable implements Runnable {

    LoginFailRunnable(LoginUiCallback loginuicallback, Object obj) {
        callback = loginuicallback;
        data = obj;
    }

    @Override
    public final void run() {
        callback.activity.dismissLoading();
        callback.activity.showToast(callback.activity.context, (String)data);
    }

    final LoginUiCallback callback;
    final Object data;
}
