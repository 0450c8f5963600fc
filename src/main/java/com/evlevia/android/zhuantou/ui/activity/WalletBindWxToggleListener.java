/*
 * Click handler that starts the bind submission by calling the static
 * WalletBindWxActivity.submitBind with its activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class WalletBindWxToggleListener implements View.OnClickListener {
    private final WalletBindWxActivity activity;

    WalletBindWxToggleListener(WalletBindWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WalletBindWxActivity.submitBind(activity);
    }
}
