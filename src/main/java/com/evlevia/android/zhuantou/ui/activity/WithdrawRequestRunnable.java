/*
 * Builds the withdraw parameters and sends them through WeChatPayManager. The answer is handed to
 * WithdrawResultCallback.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.repository.WeChatPayManager;

import java.util.HashMap;

/**
 * 请求提现回调
 */
final class WithdrawRequestRunnable implements Runnable {
    final WithdrawCallback callback;

    WithdrawRequestRunnable(WithdrawCallback withdrawcallback) {
        callback = withdrawcallback;
    }

    @Override
    public void run() {
        HashMap<String, String> hashmap = new HashMap<>();
        // The type is always "1". The money comes from the amount held in WithdrawCallback, and
        // bill_id is read from WeChatPayManager.
        hashmap.put("type", "1");
        hashmap.put("money", callback.money);
        hashmap.put("bill_id", WeChatPayManager.getInstance().getBillId());
        // The result callback gets this runnable so it can reach the activity through callback.
        WeChatPayManager.getInstance().applyWithdraw(hashmap, new WithdrawResultCallback(this));
    }


}
