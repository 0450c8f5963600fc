/*
 * Handles a click from the dialog that WalletWithDrawClickListener's activity shows. It opens
 * WalletBindWxActivity from that activity and then closes the dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击绑定微信
 */
final class BindWxClickListener implements View.OnClickListener {
    final WalletWithDrawClickListener listener;

    BindWxClickListener(WalletWithDrawClickListener walletWithDrawClickListener) {
        this.listener = walletWithDrawClickListener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(listener.activity.context, WalletBindWxActivity.class);
        listener.activity.startActivity(intent);
        // The dialog is dismissed only after the new activity has been started.
        listener.activity.dismissDialog();
    }
}
