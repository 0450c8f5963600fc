package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * Callback to be invoked when member clicked 'next' button
 */
final class NextClickListener implements View.OnClickListener {
    final RegisterProfileBaseInfoActivity activity;

    NextClickListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the discard dialog and leaves the entries as they are.
        activity.dismissDialog();
    }
}
