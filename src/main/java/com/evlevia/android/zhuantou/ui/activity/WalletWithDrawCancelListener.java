/*
 * Cancel button of the bind prompt shown by WalletWithDrawClickListener. It only closes the
 * dialog, reaching the activity through that listener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class WalletWithDrawCancelListener implements View.OnClickListener {
    private final WalletWithDrawClickListener owner;

    WalletWithDrawCancelListener(WalletWithDrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.dismissDialog();
    }
}
