/*
 * Receives the bill list. On success the raw ArrayList replaces the activity's bills. Message 1002
 * goes to uiHandler on both outcomes, so after a failure the previous bills stay.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

import java.util.ArrayList;

final class WalletBillListCallback implements ItemListener {
    private final WalletBillActivity activity;

    WalletBillListCallback(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int requestCode, Object data) {
        // Assigned before the message is sent, so the handler for 1002 sees the new list.
        activity.bills = (ArrayList) data;
        activity.uiHandler.sendEmptyMessage(1002);
    }

    @Override
    public final void onItemRemoved(int requestCode, Object error) {
        activity.uiHandler.sendEmptyMessage(1002);
    }
}
