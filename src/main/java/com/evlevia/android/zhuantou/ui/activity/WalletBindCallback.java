/*
 * Handles the request for bound payment tags. A non-empty list goes to WalletBindSuccessRunnable,
 * and a null or empty result goes to WalletUnbindRunnable, both on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

import java.util.ArrayList;

final class WalletBindCallback implements ItemListener {
    final WalletActivity activity;

    WalletBindCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        if (data != null && ((ArrayList) data).size() > 0) {
            activity.runOnUiThread(new WalletBindSuccessRunnable(this, data));
        } else {
            activity.runOnUiThread(new WalletUnbindRunnable(this));
        }
        // On success message 1004 is delayed by 300 ms; on failure it is sent at once and neither
        // runnable runs.
        activity.uiHandler.sendEmptyMessageDelayed(1004, 300L);
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.uiHandler.sendEmptyMessage(1004);
    }
}
