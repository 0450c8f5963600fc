/*
 * Opens the date question screen for the other party of the conversation, copying their name,
 * company, position, user type, anonymity flag, avatar and muid into intent extras.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class OrderConversationDateClickListener implements View.OnClickListener {

    final OrderConversationActivity activity;

    OrderConversationDateClickListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // Without a loaded toUser the click does nothing and no screen opens.
        if (activity.toUser != null) {
            intent.putExtra("name", activity.toUser.getName());
            // getCur_company is read without a null check, so toUser must carry a current company
            // here.
            intent.putExtra("company", activity.toUser.getCur_company().getCompany());
            intent.putExtra("position", activity.toUser.getCur_company().getPosition());
            // The price extra is added only once the order has loaded, so the target screen may
            // receive no price.
            if (activity.order != null) {
                intent.putExtra("price", activity.order.getPriceEntity().getPrice());
            }

            intent.putExtra("user_type", activity.toUser.getUserType());
            intent.putExtra("is_anonymous", activity.toUser.getAnonymous());

            intent.putExtra("avatar", activity.toUser.getHead());
            intent.putExtra("tomuid", activity.toUser.getMuid());

            intent.setClass(activity.context, DateQuestionActivity.class);
            activity.startActivity(intent);
        }

    }

}
