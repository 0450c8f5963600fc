/*
 * Receives the answer to the experience step of registration and moves it to the UI thread.
 * Success goes to ExperienceRegisterSuccessRunnable, which opens the auth status screen; failure
 * goes to RegisterFailRunnable with the server's value and type.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

class ExperienceRegisterCallback implements ItemListener {
    /**
     * Both runnables reach the screen through this field.
     */
    final RegisterZhuantouExperienceActivity activity;

    ExperienceRegisterCallback(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        // Both outcomes go through runOnUiThread because their handlers dismiss loading and change
        // screens.
        this.activity.runOnUiThread(new ExperienceRegisterSuccessRunnable(this));
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        // The failure type is passed on as the result code that decides whether the screen closes.
        this.activity.runOnUiThread(new RegisterFailRunnable(this, value, type));
    }
}
