package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * Callback to be invoked when member clicked 'next' button
 */
final class StepClickListener implements View.OnClickListener {
    final RegisterProfileBaseInfoActivity activity;

    StepClickListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The anonymous icon is set selected, then the dialog closes.
        activity.anonymousIcon.setSelected(true);
        activity.dismissDialog();
    }
}
