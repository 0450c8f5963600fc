/*
 * Failure display for the invoice submission. It shows the error, which must be a String, as a
 * toast, and the screen stays open.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class WalletInvoiceErrorRunnable implements Runnable {
    private final WalletInvoiceCallback owner;
    private final Object message;

    WalletInvoiceErrorRunnable(WalletInvoiceCallback owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.activity.showToast(owner.activity.context, (String) message);
    }
}
