/*
 * Click handler on the withdraw screen that opens WalletBindWxActivity. The withdraw screen is not
 * finished, so it stays on the back stack.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class WalletWithDrawBindListener implements View.OnClickListener {
    private final WalletWithDrawActivity activity;

    WalletWithDrawBindListener(WalletWithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, WalletBindWxActivity.class);
        activity.startActivity(intent);
    }
}
