/*
 * Finishes SetPwdActivity on click without sending anything, so the user returns to whatever
 * screen lies beneath it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class SetPwdCloseClickListener implements View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdCloseClickListener(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
