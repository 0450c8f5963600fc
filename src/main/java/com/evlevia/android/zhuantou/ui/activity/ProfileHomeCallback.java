/*
 * Receives the profile-home request result. Success stores the ProfileHomeEntity, takes free times
 * and user type from it, saves it to preferences and sends 1002 to uiHandler. Failure sends 1007
 * and shows the error toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Message;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;

import java.util.ArrayList;

class ProfileHomeCallback implements ItemListener {

    final ProfileEnterpriserDetailActivity activity;

    ProfileHomeCallback(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onItemAdded(int i, Object obj) {
        this.activity.profileHome = (ProfileHomeEntity) obj;
        // The profile may arrive null. freeTimes and userType change only when both the profile
        // and its counselor plan are non-null; otherwise they keep their earlier values.
        if (!(this.activity.profileHome == null || this.activity.profileHome.getCounselor_plan() == null)) {
            // Takes only the first free-times entry; an empty list keeps the earlier freeTimes.
            if (!this.activity.profileHome.getCounselor_plan().getFree_times().isEmpty())
                this.activity.freeTimes = (ArrayList) this.activity.profileHome.getCounselor_plan().getFree_times().get(0);
            this.activity.userType = this.activity.profileHome.getUser_type();
        }
        // The save and the 1002 message happen even when the profile is null.
        ProfileEnterpriserDetailActivity.saveProfileToPreference(this.activity);
        Message message = this.activity.uiHandler.obtainMessage(1002);
        this.activity.uiHandler.sendMessage(message);
    }

    public final void onItemRemoved(int i, Object obj) {
        this.activity.uiHandler.sendEmptyMessage(1007);
        this.activity.runOnUiThread(new ProfileHomeErrorRunnable(this, obj));
    }
}
