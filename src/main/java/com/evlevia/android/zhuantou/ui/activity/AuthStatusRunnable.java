/*
 * Calls initView on the activity reached through its AuthStatusCallback each time the runnable is
 * run.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class AuthStatusRunnable implements Runnable {
    final AuthStatusCallback parent;

    AuthStatusRunnable(AuthStatusCallback c) {
        parent = c;
    }

    @Override
    public void run() {
        parent.activity.initView();
    }
}
