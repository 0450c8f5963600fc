/*
 * Completes a successful withdrawal on the UI thread. It builds a confirmation message, posts
 * OrderEvent.WIDTHDRAW_SUCC on the default EventBus, shows the message, resets the view and closes
 * WalletWithDrawActivity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.model.entity.AppConfigDesEntity;
import com.evlevia.android.zhuantou.repository.TagManager;

/**
 * 提现成功
 */
final class WithdrawSuccessRunnable implements Runnable {
    final WithdrawResultCallback parent;

    WithdrawSuccessRunnable(WithdrawResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String s;
        AppConfigDesEntity config = TagManager.getInstance().getAppConfig();
        // With no app config, only the base text is shown. With one, the wallet transfer tip is
        // added after a comma, giving base text + "," + tip.
        if (config != null) {
            String s1 = config.getWords().getWallet_transfer_tips();
            s = new StringBuilder().append("提现请求已处理").append(",").append(s1).toString();
        } else {
            s = "提现请求已处理";
        }
        // The event is posted before the activity finishes, so subscribers hear of the withdrawal
        // while it is still open.
        EventBus.getDefault().post(OrderEvent.WIDTHDRAW_SUCC);
        parent.parent.callback.activity.dismissLoading();
        parent.parent.callback.activity.showToast(parent.parent.callback.activity.context, s);
        parent.parent.callback.activity.initView();
        parent.parent.callback.activity.finish();
    }
}
