/*
 * Both answers run on the UI thread and close the loading first. The flag is set before finish or
 * the toast, so it is in place when the order screen resumes.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;

/**
 * The server's payment result: paid marks the order paid (WeChatPayManager's flag, which the
 * order screen reads on return) and closes this screen; unpaid shows the server's message.
 */
final class PayResultCallback implements ItemListener {

    final OrderPayActivity activity;

    PayResultCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                // setWithdrawEnabled carries the paid flag: true on success, false on failure. A
                // failed retry therefore clears an earlier success.
                WeChatPayManager.getInstance().setWithdrawEnabled(true);
                activity.finish();
            }
        });
    }

    @Override
    public final void onItemRemoved(int statusCode, final Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                WeChatPayManager.getInstance().setWithdrawEnabled(false);
                activity.showToast(activity.context, String.valueOf(result));
            }
        });
    }
}
