/*
 * Closes the delete-confirmation dialog without deleting anything; the dialog is reached through
 * the long-click listener that created it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final DeleteExperienceLongClickListener outer;

    CancelDeleteClickListener(DeleteExperienceLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.activity.dismissDialog();
    }
}
