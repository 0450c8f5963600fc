/*
 * Withdraw button handler. A non-empty account name in WeChatPayManager, which
 * WalletBindSuccessRunnable sets from the first bound tag, sends the withdrawal through
 * commitWithdraw. An empty name shows a prompt with cancel and ok buttons instead.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;

final class WalletWithDrawClickListener implements View.OnClickListener {
    final WalletWithDrawActivity activity;

    WalletWithDrawClickListener(WalletWithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!WeChatPayManager.getInstance().getAccountName().isEmpty()) {
            WalletWithDrawActivity.commitWithdraw(activity);
        } else {
            // Cancel only dismisses the dialog; ok is handed to WalletWithDrawConfirmListener, and
            // both buttons get this listener as their owner.
            activity.showDialogWithButtons("绑定微信账号",
                    R.string.cancel,
                    new WalletWithDrawCancelListener(this),
                    R.string.ok,
                    new WalletWithDrawConfirmListener(this)
            );
        }
    }
}
