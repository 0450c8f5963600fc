/*
 * Closes the profile screen when the discard prompt is confirmed.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * A callback to be invoked when abandoning changes
 */
final class DiscardClickListener implements View.OnClickListener {
    final DiscardChangesClickListener parent;

    DiscardClickListener(DiscardChangesClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // The activity is reached through the parent listener.
        parent.activity.finish();
    }
}
