/*
 * Click handler on the bind screen that asks WeChatPayManager to send an authorization request;
 * the stored activity is not used in the handler.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.WeChatPayManager;

final class WalletBindWxSubmitListener implements View.OnClickListener {
    private final WalletBindWxActivity activity;

    WalletBindWxSubmitListener(WalletBindWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WeChatPayManager.getInstance().sendAuthRequest();
    }
}
