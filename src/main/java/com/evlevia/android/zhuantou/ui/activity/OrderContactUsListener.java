/*
 * Button handler for the hint popup shown when an order is not in status 1: it dismisses the
 * more-options popup if showing and starts the contact-us settings screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.ui.widget.HintPopup;

final class OrderContactUsListener implements HintPopup.OnHintActionListener {

    final OrderConversationMenuListener menuListener;

    OrderContactUsListener(OrderConversationMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onButtonClick() {
        menuListener.activity.morePopup.dismissIfShowing();
        menuListener.activity.startActivity(new Intent(menuListener.activity, SettingContactusActivity.class));
    }

}
