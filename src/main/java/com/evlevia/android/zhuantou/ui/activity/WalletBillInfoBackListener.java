/*
 * Back-button click handler for the bill detail screen: any click finishes the owning
 * WalletBillInfoActivity, closing that screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class WalletBillInfoBackListener implements View.OnClickListener {
    private final WalletBillInfoActivity activity;

    WalletBillInfoBackListener(WalletBillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
