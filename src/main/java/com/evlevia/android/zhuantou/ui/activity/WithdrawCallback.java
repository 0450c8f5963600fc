/*
 * Listens for the first step of a withdrawal started from WalletWithDrawActivity and holds the
 * requested amount as a string.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * 提现回调
 */
final class WithdrawCallback implements ItemListener {
    final WalletWithDrawActivity activity;
    final String money;

    WithdrawCallback(WalletWithDrawActivity activity, String s) {
        this.activity = activity;
        money = s;
    }

    @Override
    public void onItemAdded(int i, Object obj) {
        // On success, WithdrawRequestRunnable builds and sends the actual withdraw request on the
        // UI thread, reading money from this object.
        activity.runOnUiThread(new WithdrawRequestRunnable(this));
    }

    @Override
    public void onItemRemoved(int i, Object obj) {
        // On failure, obj is passed on as the message to show.
        activity.runOnUiThread(new WithdrawFailRunnable(this, obj));
    }
}
