/*
 * Applies a balance response to the wallet screen and to WeChatPayManager. data is a JSONObject
 * with a balance string, an integer lock_balance and an optional lock_balance_desc.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import org.json.JSONObject;

final class WalletBalanceUpdateRunnable implements Runnable {
    private final WalletBalanceCallback owner;
    private final Object data;

    WalletBalanceUpdateRunnable(WalletBalanceCallback owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        // Any failure, such as a missing key or data that is not a JSONObject, stops the update at
        // that step and is ignored; assignments made before it stay in place.
        try {
            owner.activity.balance = ((JSONObject) data).getString("balance");
            int lock_money = ((JSONObject) data).getInt("lock_balance");
            WeChatPayManager.getInstance().setLockMoney(lock_money);
            WeChatPayManager.getInstance().setMoney(owner.activity.balance);
            // A fixed suffix is appended, so a balance of "12" shows as "12.00".
            owner.activity.balanceText.setText(owner.activity.balance + ".00");

            // The description is optional; when it is absent or empty, the text already on screen
            // is kept.
            if (((JSONObject) data).has("lock_balance_desc")) {
                String lock_balance_desc = ((JSONObject) data).getString("lock_balance_desc");
                if (!StringUtil.isEmpty(lock_balance_desc)) {
                    owner.activity.balanceDescText.setText(lock_balance_desc);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
