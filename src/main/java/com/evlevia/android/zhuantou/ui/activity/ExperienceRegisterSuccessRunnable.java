/*
 * Ends registration on the UI thread: it closes the loading, opens AuthStatusActivity, broadcasts
 * REGISTER_FINISH and then closes the experience screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;

import com.evlevia.android.zhuantou.event.LoginEvent;

class ExperienceRegisterSuccessRunnable implements Runnable {
    /**
     * Used only for its activity. The callback's success value is not passed in.
     */
    final ExperienceRegisterCallback outer;

    ExperienceRegisterSuccessRunnable(ExperienceRegisterCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.dismissLoading();
        Intent intent = new Intent();
        intent.setClass(this.outer.activity.context, AuthStatusActivity.class);
        this.outer.activity.startActivity(intent);
        // LoginEvent.REGISTER_FINISH is passed on after the auth status screen has been started.
        // Only then does this screen finish.
        EventBus.getDefault().post(LoginEvent.REGISTER_FINISH);
        this.outer.activity.finish();
    }
}
