/*
 * Click handler built on ThrottledClickListener; each onThrottledClick asks
 * WalletBindWxActivity.requestVerifyCode for a verification code on its activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.ThrottledClickListener;

final class WalletBindWxPopupListener extends ThrottledClickListener {
    private final WalletBindWxActivity activity;

    WalletBindWxPopupListener(WalletBindWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        WalletBindWxActivity.requestVerifyCode(activity);
    }
}
