/*
 * Runnable whose run calls the activity's loadProfileData, so a profile reload can be posted as a
 * Runnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

class ReloadRunnable implements Runnable {

    final ProfileEnterpriserDetailActivity activity;

    ReloadRunnable(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void run() {
        this.activity.loadProfileData();
    }
}
