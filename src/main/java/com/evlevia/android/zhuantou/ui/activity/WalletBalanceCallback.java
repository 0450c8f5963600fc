/*
 * Handles the wallet balance request. Message 1002 is sent to uiHandler on both outcomes. Only a
 * success with non-null data also schedules WalletBalanceUpdateRunnable on the UI thread to show
 * the figures.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class WalletBalanceCallback implements ItemListener {
    final WalletActivity activity;

    WalletBalanceCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        activity.uiHandler.sendEmptyMessage(1002);
        if (data != null) {
            activity.runOnUiThread(new WalletBalanceUpdateRunnable(this, data));
        }
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.uiHandler.sendEmptyMessage(1002);
    }
}
