/*
 * Exit button handler for RegisterEnterpriserDetailActivity; it closes the screen and clears
 * ResumeManager.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;

/**
 * Callback to be invoked when member clicked exit button
 */
final class FinishClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity activity;

    FinishClickListener(RegisterEnterpriserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish is asynchronous, so clearAll still runs after it within this click.
        activity.finish();
        ResumeManager.getInstance().clearAll();
    }
}
