/*
 * Runnable that calls the activity's loadProfileData when run, so that reload can be handed to
 * code that takes a Runnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

class ProfileLoadRunnable implements Runnable {

    final ProfileEnterpriserDetailActivity activity;

    ProfileLoadRunnable(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void run() {
        this.activity.loadProfileData();
    }
}
