/*
 * Click handler that opens ProfileEnterpriserDetailActivity for the user id captured when the
 * listener was built, passing it as the "tomuid" extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class ProfileEnterpriserClickListener implements View.OnClickListener {

    final OrderStatusActivity activity;

    final String userId;

    ProfileEnterpriserClickListener(OrderStatusActivity activity, String userId) {
        this.activity = activity;
        // The id is fixed at construction; a null id still starts the activity, just with a null
        // extra.
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("tomuid", userId);
        intent.setClass(activity.activityContext, ProfileEnterpriserDetailActivity.class);
        activity.startActivity(intent);
    }
}
