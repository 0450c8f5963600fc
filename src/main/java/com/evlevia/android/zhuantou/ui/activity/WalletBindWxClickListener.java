/*
 * Click handler that starts the bind submission by calling the static
 * WalletBindWxActivity.submitBind with its activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class WalletBindWxClickListener implements View.OnClickListener {
    private final WalletBindWxActivity activity;

    WalletBindWxClickListener(WalletBindWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WalletBindWxActivity.submitBind(activity);
    }
}
