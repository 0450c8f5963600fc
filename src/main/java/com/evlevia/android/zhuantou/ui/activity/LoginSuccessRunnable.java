/*
 * Success step of LoginUiCallback, run on the UI thread. It hides loading, clears the stored
 * logout flag, shows a toast, posts LoginEvent.LOGIN_OK on the default EventBus and finishes the
 * activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.i.PreferenceStore;

final class LoginSuccessRunnable implements Runnable {

    LoginSuccessRunnable(LoginUiCallback loginuicallback) {
        callback = loginuicallback;
    }

    @Override
    public final void run() {
        callback.activity.dismissLoading();
        UserManager.getInstance();
        PreferenceStore.setLogout(false);
        callback.activity.showToast(callback.activity.context, "\u767b\u5f55\u6210\u529f");
        // The event is posted before finish() is called, so subscribers receive it ahead of the
        // screen closing.
        EventBus.getDefault().post(LoginEvent.LOGIN_OK);
        callback.activity.finish();
    }

    final LoginUiCallback callback;
}
