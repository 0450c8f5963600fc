/*
 * Opens the profile detail screen for the signed-in user when the bound view is clicked, passing
 * that user's muid under the "tomuid" extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.UserManager;

final class AuthStatusProfileClickListener implements View.OnClickListener {

    final AuthStatusActivity activity;

    AuthStatusProfileClickListener(AuthStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The target class is resolved against the activity's context field, while the launch
        // itself goes through the activity.
        intent.setClass(activity.context, ProfileEnterpriserDetailActivity.class);
        intent.putExtra("tomuid", UserManager.getInstance().getUser().getMuid());
        activity.startActivity(intent);
    }

}
