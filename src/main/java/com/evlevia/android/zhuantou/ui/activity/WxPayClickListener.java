/*
 * Shows a loading indicator and asks WeChatPayManager for the order's prepay parameters. Both
 * outcomes return to the UI thread and dismiss the indicator first. On success the activity's
 * paySuccess flag is set and WeChat is started with the returned parameters. On failure the result
 * is shown as a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.WXPayParamEntity;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;

/**
 * "Pay by WeChat": the order's prepay parameters are fetched and handed to WeChat; from then on a
 * return to the screen asks the server for the payment's result (paySuccess).
 */
final class WxPayClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    WxPayClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLoading(activity.context);
        WeChatPayManager.getInstance().prepay(activity.orderId, new ItemListener() {
            @Override
            public void onItemAdded(int statusCode, final Object result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // The flag is set before pay is called, so it is already in place whatever
                        // happens once WeChat takes over.
                        activity.paySuccess = true;
                        // The result must be a WXPayParamEntity; any other type throws
                        // ClassCastException here.
                        WeChatPayManager.getInstance().pay((WXPayParamEntity) result);
                    }
                });
            }

            @Override
            public void onItemRemoved(int statusCode, final Object result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // A null result shows the text "null", since String.valueOf turns null
                        // into that string.
                        activity.showToast(activity.context, String.valueOf(result));
                    }
                });
            }
        });
    }
}
