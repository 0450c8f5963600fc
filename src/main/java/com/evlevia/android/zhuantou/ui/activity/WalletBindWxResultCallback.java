/*
 * Receives the verification-code response for the bind screen and hands the raw data to
 * WalletBindWxResultRunnable on the UI thread. The failure callback does nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class WalletBindWxResultCallback implements ItemListener {
    final WalletBindWxActivity activity;

    WalletBindWxResultCallback(WalletBindWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        activity.runOnUiThread(new WalletBindWxResultRunnable(this, data));
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {

    }
}
