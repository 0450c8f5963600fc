/*
 * Result listener for a login request. On success it replaces any pending message 2 on the
 * activity's handler with a fresh one, so repeated successes collapse into one message. On failure
 * it hides loading and toasts the String payload.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class LoginCallback implements ItemListener {

    LoginCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        activity.uiHandler.removeMessages(2);
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        activity.dismissLoading();
        activity.showToast(activity.context, (String)obj);
    }

    final LoginActivity activity;
}
