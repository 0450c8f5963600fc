/*
 * Posted by ForgetPwdClickListener with a 50 ms delay; when it runs, it closes the forgot-password
 * activity through finishWithFade.
 */
package com.evlevia.android.zhuantou.ui.activity;

class ForgetPwdDelayedRunnable implements Runnable {
    final ForgetPwdClickListener outer;

    ForgetPwdDelayedRunnable(ForgetPwdClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.finishWithFade();
    }
}
