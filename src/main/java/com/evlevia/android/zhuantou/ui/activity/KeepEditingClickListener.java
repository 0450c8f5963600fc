package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * A callback to be invoked when canceling edit
 */
final class KeepEditingClickListener implements View.OnClickListener {
    final DiscardChangesClickListener parent;

    KeepEditingClickListener(DiscardChangesClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // Closes the discard dialog and leaves the entries as they are.
        parent.activity.dismissDialog();
    }
}
