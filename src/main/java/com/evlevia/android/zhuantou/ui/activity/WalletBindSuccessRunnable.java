/*
 * Shows the bound state on the wallet screen and records it in WeChatPayManager: the whole tag
 * list, the paying flag set to true, and the first tag's name as the account name.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class WalletBindSuccessRunnable implements Runnable {
    private final WalletBindCallback owner;
    private final Object data;

    WalletBindSuccessRunnable(WalletBindCallback owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        owner.activity.bindStatusText.setVisibility(View.VISIBLE);
        // Only the first tag is read. WalletBindCallback posts this runnable only for a non-empty
        // list, so index 0 exists; a first tag named A shows as 绑定微信(A).
        owner.activity.bindStatusText.setText("绑定微信(" + ((TagEntity) ((ArrayList) data).get(0)).getName() + ")");
        WeChatPayManager.getInstance().setTags((ArrayList) data);
        WeChatPayManager.getInstance().setPaying(true);
        WeChatPayManager.getInstance().setAccountName(((TagEntity) ((ArrayList) data).get(0)).getName());
    }
}
