package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * Callback to be invoked when member clicked exit button
 */
final class CloseClickListener implements View.OnClickListener {
    final RegisterProfileBaseInfoActivity activity;

    CloseClickListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only finishes, with no confirmation, and leaves ResumeManager data as it is.
        activity.finish();
    }
}
