/*
 * Completes a successful logout on the UI thread, in this order: dismiss the dialog, post
 * LoginEvent.LOGIN_OUT on the default EventBus, clear the user, finish the settings screen, and
 * pass Constants.EVENT_LOGOUT to com.c.a.b_2.a.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;

class LogoutSuccessRunnable implements Runnable {
    final LogoutCallback outer;

    LogoutSuccessRunnable(LogoutCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.activity.dismissDialog();
        EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
        UserManager.getInstance().clearUser();
        this.outer.outer.activity.finish();
        com.c.a.b_2.a(this.outer.outer.activity.context, Constants.EVENT_LOGOUT);
    }
}
