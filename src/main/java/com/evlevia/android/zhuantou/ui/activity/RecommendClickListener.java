/*
 * Click handler that starts RecommendEditActivity with the order id, the other user's muid and
 * this user's role as extras.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Comment" opens the comment screen for this order's other user; comment_type is this user's
 * role in the order (1: the one who asked, who comments on the expert).
 */
final class RecommendClickListener implements View.OnClickListener {

    final OrderConversationActivity activity;

    RecommendClickListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Until toUser is set, a tap does nothing, because its muid is needed.
        if (activity.toUser == null) {
            return;
        }
        Intent intent = new Intent(activity, RecommendEditActivity.class);
        intent.putExtra("order_id", activity.orderId);
        intent.putExtra("tomuid", activity.toUser.getMuid());
        // userRole is passed as it is, under the key comment_type.
        intent.putExtra("comment_type", activity.userRole);
        activity.startActivity(intent);
    }
}
