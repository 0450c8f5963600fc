package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * Callback to be invoked when member clicked 'next' button
 */
final class SubmitClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity activity;

    SubmitClickListener(RegisterEnterpriserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the dialog and does no checks of its own.
        activity.dismissDialog();
    }
}
