/*
 * Failure path of the bind submission, run on the UI thread. It hides the loading indicator, then
 * shows the error, which must be a String, as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class WalletBindWxErrorRunnable implements Runnable {
    private final WalletBindWxCallback owner;
    private final Object message;

    WalletBindWxErrorRunnable(WalletBindWxCallback owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.activity.dismissLoading();
        owner.activity.showToast(owner.activity.context, (String) message);
    }
}
