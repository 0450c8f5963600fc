/*
 * Receives the result of an anonymity update and moves the UI work onto the main thread with
 * runOnUiThread. Success runs AnonymousToggleRunnable, which syncs the icon, the user record and
 * the flag. Failure shows the returned message in a toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;

class AnonymousToggleCallback implements ItemListener{

    final ProfileEnterpriserDetailActivity activity;
    final SharePopup dialog;

    AnonymousToggleCallback(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity,
                            SharePopup sharePopup) {
        this.activity = profileEnterpriserDetailActivity;
        this.dialog = sharePopup;
    }

    public final void onItemAdded(int i, Object obj) {
        this.activity.runOnUiThread(new AnonymousToggleRunnable(this));
    }

    public final void onItemRemoved(int i, Object obj) {
        this.activity.runOnUiThread(new ToastRunnable(this, obj));
    }
}
