/*
 * Click listener that only closes the activity's current dialog through dismissDialog, whichever
 * view was clicked; it keeps no state of its own.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener{

    final ProfileEnterpriserDetailActivity activity;

    ActionClickListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onClick(View view) {
        this.activity.dismissDialog();
    }
}
