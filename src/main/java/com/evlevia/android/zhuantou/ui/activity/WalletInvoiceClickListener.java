/*
 * Click handler that submits the invoice through the static WalletInvoiceActivity.commitInvoice,
 * passing its activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class WalletInvoiceClickListener implements View.OnClickListener {
    private final WalletInvoiceActivity activity;

    WalletInvoiceClickListener(WalletInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WalletInvoiceActivity.commitInvoice(activity);
    }
}
