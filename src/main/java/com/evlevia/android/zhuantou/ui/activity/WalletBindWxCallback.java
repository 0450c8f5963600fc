/*
 * Callback for the bind submission on the bind screen. Success runs WalletBindWxSuccessRunnable,
 * and failure runs WalletBindWxErrorRunnable with the error; both go through runOnUiThread so
 * views are changed on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class WalletBindWxCallback implements ItemListener {
    final WalletBindWxActivity activity;

    WalletBindWxCallback(WalletBindWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        activity.runOnUiThread(new WalletBindWxSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.runOnUiThread(new WalletBindWxErrorRunnable(this, error));
    }
}
