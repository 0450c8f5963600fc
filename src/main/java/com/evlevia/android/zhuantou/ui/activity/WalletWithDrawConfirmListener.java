/*
 * Handles the confirm button: the owner's activity closes its dialog, then starts
 * WalletBindWxActivity with that same activity as the intent's context.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/** Agreeing to bind a WeChat account opens the binding screen. */
final class WalletWithDrawConfirmListener implements View.OnClickListener {

    private final WalletWithDrawClickListener owner;

    WalletWithDrawConfirmListener(WalletWithDrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.dismissDialog();
        owner.activity.startActivity(new Intent(owner.activity, WalletBindWxActivity.class));
    }
}
