/*
 * Receives the result of resetPasswordV2 and reports only the outcome to the activity's uiHandler:
 * message 4 on success, message 3 on failure. Neither the data nor the error is read.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class ModifyPwdVerifyCallback implements ItemListener {
    private final ModifyPwdVerifyRunnable owner;

    ModifyPwdVerifyCallback(ModifyPwdVerifyRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        owner.owner.activity.uiHandler.sendEmptyMessage(4);
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        owner.owner.activity.uiHandler.sendEmptyMessage(3);
    }
}
