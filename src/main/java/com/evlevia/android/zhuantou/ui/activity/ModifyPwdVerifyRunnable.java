/*
 * Builds the signature for the password reset and sends it through UserManager.resetPasswordV2,
 * with ModifyPwdVerifyCallback receiving the result.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.repository.UserManager;

final class ModifyPwdVerifyRunnable implements Runnable {
    final ModifyPwdTokenCallback owner;

    ModifyPwdVerifyRunnable(ModifyPwdTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // sign = Md5Util.md5(Md5Util.md5(trimmed phoneEdit text) + stored user phone); spaces
        // around the input are dropped before the inner call.
        String sign = Md5Util.md5(Md5Util.md5(owner.activity.phoneEdit.getText().toString().trim()) + UserManager
                .getInstance().getUser().getPhone());
        UserManager.getInstance().resetPasswordV2(sign, new ModifyPwdVerifyCallback(this));
    }
}
