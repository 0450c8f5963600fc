/*
 * Callback for the invoice submission. Success runs WalletInvoiceSuccessRunnable, and failure runs
 * WalletInvoiceErrorRunnable with the error object; both run on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class WalletInvoiceCallback implements ItemListener {
    final WalletInvoiceActivity activity;

    WalletInvoiceCallback(WalletInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        activity.runOnUiThread(new WalletInvoiceSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.runOnUiThread(new WalletInvoiceErrorRunnable(this, error));
    }
}
