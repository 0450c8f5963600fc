/*
 * Result callback for saving profile data: it moves each outcome onto the UI thread as a task
 * carrying the data and the isEdit flag.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class ProfileSaveCallback implements ItemListener {

    final ProfileEnterpriserDetailActivity activity;

    /**
     * Chooses which UI the tasks close: the edit dialog when true, the loading view otherwise.
     */
    final boolean isEdit;

    ProfileSaveCallback(ProfileEnterpriserDetailActivity activity, boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
    }

    @Override
    public final void onItemAdded(int address, Object data) {
        activity.runOnUiThread(new ProfileSaveSuccessRunnable(this, data));
    }

    @Override
    public final void onItemRemoved(int address, Object data) {
        activity.runOnUiThread(new ProfileSaveFailRunnable(this, data));
    }
}
