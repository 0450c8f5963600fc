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
        // The icon is set selected first, so submit always runs with it selected.
        activity.anonymousIcon.setSelected(true);
        activity.submit();
    }
}
