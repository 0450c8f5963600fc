/*
 * Handles a failed experience registration: hides the loading indicator and shows the message as a
 * toast. It finishes the activity only when the result code is 1000; any other code keeps the
 * screen open.
 */
package com.evlevia.android.zhuantou.ui.activity;

class RegisterFailRunnable implements Runnable {
    final ExperienceRegisterCallback outer;
    final Object message;
    final int resultCode;

    RegisterFailRunnable(ExperienceRegisterCallback outer, Object message, int resultCode) {
        this.outer = outer;
        this.message = message;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        this.outer.activity.dismissLoading();
        this.outer.activity.showToast(this.outer.activity.context, (String) this.message);
        if (this.resultCode == 1000) {
            this.outer.activity.finish();
        }
    }
}
