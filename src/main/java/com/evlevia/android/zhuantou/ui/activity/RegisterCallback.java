/*
 * Routes the result of saving personal info to the UI thread. Success runs
 * RegisterSuccessRunnable; failure either closes the screen or shows the error.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

/**
 * A callback to be invoked when saving personal info
 */
final class RegisterCallback implements ItemListener {
    final RegisterProfileBaseInfoActivity activity;

    RegisterCallback(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int code, Object object) {
        activity.runOnUiThread(new RegisterSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int code, Object object) {
        // Codes 1000 and 1002 finish the activity directly on the calling thread, without hiding
        // the loading indicator or showing a toast.
        if (code == 1000 || code == 1002) {
            activity.finish();
        } else {
            activity.runOnUiThread(new RegisterFailureRunnable(this, object));
        }
    }
}
