/*
 * Click handler that opens ProfileEnterpriserDetailActivity for the captured user id under
 * "tomuid", then passes the activity context and Constants.EVENT_ENTERPRISER_PROFILE to a further
 * call.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.constant.Constants;

final class ProfileEnterpriserTrackClickListener implements View.OnClickListener {

    final OrderStatusActivity activity;

    final String userId;

    ProfileEnterpriserTrackClickListener(OrderStatusActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("tomuid", userId);
        intent.setClass(activity.activityContext, ProfileEnterpriserDetailActivity.class);
        // startActivity only queues the launch, so the following call still runs before this
        // screen is paused.
        activity.startActivity(intent);
        com.c.a.b_2.a(activity.activityContext, Constants.EVENT_ENTERPRISER_PROFILE);
    }
}
