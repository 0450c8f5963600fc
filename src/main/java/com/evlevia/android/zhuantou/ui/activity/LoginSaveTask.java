/*
 * A timer task that shows the soft keyboard with the login submit view as its target; it runs on
 * the timer's thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import java.util.TimerTask;

import com.evlevia.android.zhuantou.util.KeyboardUtil;

final class LoginSaveTask extends TimerTask {
    
    LoginSaveTask(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void run() {
        KeyboardUtil.showKeyboard(activity.context, activity.loginSubmitText);
    }

    final LoginActivity activity;
}
