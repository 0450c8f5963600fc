/*
 * Receives the outcome of saving the profile base info and hands it to
 * RegisterProfileBaseInfoActivity. Success always goes to BaseInfoSaveSuccessRunnable on the UI
 * thread. A failure either closes the activity at once or goes to ProfileSaveFailureRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * A callback to be invoked when profile is being saved
 */
final class BaseInfoSaveCallback implements ItemListener {
    /**
     * Both runnables reach the screen's views, fields and lifecycle through this reference.
     */
    final RegisterProfileBaseInfoActivity activity;

    BaseInfoSaveCallback(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int code, Object object) {
        // Success is moved to the UI thread because the handler touches views and starts
        // activities.
        activity.runOnUiThread(new BaseInfoSaveSuccessRunnable(this, object));
    }

    @Override
    public final void onItemRemoved(int code, Object object) {
        // Codes 1000 and 1002 finish the activity directly, with no toast. Other failures show the
        // message on the UI thread.
        if (code == 1000 || code == 1002) {
            activity.finish();
        } else {
            activity.runOnUiThread(new ProfileSaveFailureRunnable(this, object));
        }
    }
}
