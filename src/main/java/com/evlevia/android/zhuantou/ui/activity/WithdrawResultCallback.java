/*
 * Handles the answer to the withdraw request. Success is handed to WithdrawSuccessRunnable;
 * failure is shown at once.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * 请求提现
 */
final class WithdrawResultCallback implements ItemListener {
    final WithdrawRequestRunnable parent;

    WithdrawResultCallback(WithdrawRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onItemAdded(int i, Object obj) {
        parent.callback.activity.runOnUiThread(new WithdrawSuccessRunnable(this));
    }

    @Override
    public void onItemRemoved(int i, Object obj) {
        // This path is not posted through runOnUiThread. It hides loading, shows obj as a String
        // toast and leaves the activity open.
        parent.callback.activity.dismissLoading();
        parent.callback.activity.showToast(parent.callback.activity.context, (String) obj);
    }
}
