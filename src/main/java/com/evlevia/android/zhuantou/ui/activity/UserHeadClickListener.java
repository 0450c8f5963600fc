/*
 * Click handler made per head with that user's muid, which it passes as the "tomuid" extra to
 * ProfileEnterpriserDetailActivity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

/** A head in the chat screen opens that user's profile. */
final class UserHeadClickListener implements View.OnClickListener {

    final OrderConversationActivity activity;
    /**
     * Fixed at construction, so each head needs its own listener.
     */
    final String muid;

    UserHeadClickListener(OrderConversationActivity activity, String muid) {
        this.activity = activity;
        this.muid = muid;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ProfileEnterpriserDetailActivity.class);
        intent.putExtra("tomuid", muid);
        activity.startActivity(intent);
    }
}
