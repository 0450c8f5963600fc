/*
 * Runnable that reloads the bill list through loadBills, for code that needs the reload run as a
 * posted task.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class WalletBillRefreshRunnable implements Runnable {
    private final WalletBillActivity activity;

    WalletBillRefreshRunnable(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadBills();
    }
}
