/*
 * Shows the unbound state on the wallet screen with a fixed label and clears the paying flag in
 * WeChatPayManager. The stored tags and account name are left unchanged.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.WeChatPayManager;

final class WalletUnbindRunnable implements Runnable {
    private final WalletBindCallback owner;

    WalletUnbindRunnable(WalletBindCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.bindStatusText.setVisibility(View.VISIBLE);
        owner.activity.bindStatusText.setText("未绑定微信账号");
        WeChatPayManager.getInstance().setPaying(false);
    }
}
