/*
 * Result callback for saving the chosen location text: success runs a task that stores text and
 * posts a refresh, failure runs one that ignores the data; both run on the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class ProfileSaveResultCallback implements ItemListener {

    final ProfileEnterpriserDetailActivity activity;

    /**
     * Kept here because the success task reads it after the request returns.
     */
    final String text;

    ProfileSaveResultCallback(ProfileEnterpriserDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onItemAdded(int address, Object data) {
        activity.runOnUiThread(new ProfileSaveSuccessTask(this, data));
    }

    @Override
    public final void onItemRemoved(int address, Object data) {
        activity.runOnUiThread(new ProfileSaveFailTask(this));
    }
}
