/*
 * Handles the follow button. Logged-out users go to LoginActivity; others see a loading indicator
 * while AuthManager sends the follow request, and FollowCallback applies the result.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.AuthManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.i.PreferenceStore;

class FollowClickListener implements View.OnClickListener {

    final ProfileEnterpriserDetailActivity activity;

    FollowClickListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onClick(View view) {
        UserManager.getInstance();
        if (PreferenceStore.isLogout()) {
            Intent intent = new Intent();
            intent.setClass(this.activity.context, LoginActivity.class);
            this.activity.startActivity(intent);
            return;
        }
        this.activity.showLoading(this.activity.context);
        // The request value comes from faved: 0 sends "1" and any other value sends "2".
        // FollowToggleRunnable later updates faved to match.
        String str = this.activity.faved == 0 ? "1" : "2";
        AuthManager.getInstance().follow(this.activity.tomuid, str, new FollowCallback(this));
    }
}
