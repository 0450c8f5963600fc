/*
 * Handles a tap on the modify-profile label: a logged-out user is sent to LoginActivity, and
 * anyone else goes to ProfileEnterpriserDetailActivity for their own muid.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;

final class EnterpriseDetailClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    EnterpriseDetailClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserManager.getInstance();
        // Login state comes from PreferenceStore.isLogout, the same check ProfileFragment uses to
        // choose between the logged-in header and the logged-out header.
        if (PreferenceStore.isLogout() == true) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.getActivity(), LoginActivity.class);
            this.fragment.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this.fragment.getActivity(), ProfileEnterpriserDetailActivity.class);
            // The tomuid extra is the current user's own muid, so the detail screen opens on this
            // user's profile.
            intent.putExtra("tomuid", UserManager.getInstance().getUser().getMuid());
            // ProfileManager is marked busy before the activity starts, so the flag is already set
            // when the detail screen begins.
            ProfileManager.getInstance().setBusy(true);
            fragment.startActivity(intent);
            com.c.a.b_2.a(this.fragment.context, Constants.PROFILE_MODIFY);
        }
    }
}
