/*
 * Handles a failed first withdrawal step. It hides loading, shows the failure message as a toast
 * and closes WalletWithDrawActivity.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class WithdrawFailRunnable implements Runnable {
    final WithdrawCallback callback;
    final Object item;

    WithdrawFailRunnable(WithdrawCallback withdrawcallback, Object obj) {
        callback = withdrawcallback;
        item = obj;
    }

    public void run() {
        callback.activity.dismissLoading();
        // item must be a String: it is the obj given to WithdrawCallback.onItemRemoved.
        callback.activity.showToast(callback.activity.context, (String) item);
        callback.activity.finish();
    }
}
