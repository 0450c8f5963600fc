/*
 * Handles the set-password reply. Success shows the value as a toast, opens LoginActivity and
 * finishes this screen; failure only shows the value and leaves the form open.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;

import com.evlevia.android.zhuantou.callback.ItemListener;

class SetPwdCallback implements ItemListener {
    final SetPwdActivity activity;

    SetPwdCallback(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        // Both paths cast the value to String for the toast, so any other type throws
        // ClassCastException.
        this.activity.showToast(this.activity.context, (String) value);
        Intent intent = new Intent();
        intent.setClass(this.activity.context, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        this.activity.showToast(this.activity.context, (String) value);
    }
}
