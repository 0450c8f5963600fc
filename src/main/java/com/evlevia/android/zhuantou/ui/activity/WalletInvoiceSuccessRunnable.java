/*
 * Success path of the invoice submission: shows a fixed confirmation toast, then closes the
 * invoice screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class WalletInvoiceSuccessRunnable implements Runnable {
    private final WalletInvoiceCallback owner;

    WalletInvoiceSuccessRunnable(WalletInvoiceCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.showToast(owner.activity.context, "提交成功");
        owner.activity.finish();
    }
}
