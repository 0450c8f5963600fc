/*
 * Receives the logout result. Success writes the stored logout flag and posts
 * LogoutSuccessRunnable to the UI thread; failure only dismisses the settings dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.repository.UserManager;

class LogoutCallback implements ItemListener {
    final LogoutClickListener outer;

    LogoutCallback(LogoutClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        UserManager.getInstance();
        // The flag is written before the runnable is posted, so it is already set when the screen
        // finishes.
        PreferenceStore.setLogout(true);
        this.outer.activity.runOnUiThread(new LogoutSuccessRunnable(this));
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        this.outer.activity.dismissDialog();
    }
}
