/*
 * First step of the password-reset chain. On success the returned data is stored as the current
 * user's token, and ModifyPwdVerifyRunnable is run on the UI thread to send the reset request. On
 * failure the error goes to ModifyPwdErrorRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.UserManager;

final class ModifyPwdTokenCallback implements ItemListener {
    /**
     * Package-visible so the runnables created here can reach the activity through this callback.
     */
    final SettingModifyPwdActivity activity;

    ModifyPwdTokenCallback(SettingModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        UserManager.getInstance().getUser().setMToken((String) data);
        activity.runOnUiThread(new ModifyPwdVerifyRunnable(this));
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.runOnUiThread(new ModifyPwdErrorRunnable(this, error));
    }
}
