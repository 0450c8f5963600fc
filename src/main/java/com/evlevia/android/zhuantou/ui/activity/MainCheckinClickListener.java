/*
 * Click handler that stores the current time through PreferenceStore.setUpdateShow and then
 * dismisses the main activity's dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;

final class MainCheckinClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainCheckinClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PreferenceStore.setUpdateShow(System.currentTimeMillis());
        activity.dismissDialog();
    }

}
