/*
 * Routes the profile save reply for the registration screen onto the UI thread, to the success
 * runnable or to the failure runnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class RegisterDetailCallback implements ItemListener {
    final RegisterEnterpriserDetailActivity owner;

    RegisterDetailCallback(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        owner.runOnUiThread(new SaveProfileSuccessRunnable(this));
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        // The failure runnable receives the int i from onItemRemoved, which the success runnable
        // does not get.
        owner.runOnUiThread(new SaveProfileFailureRunnable(this, i));
    }
}
