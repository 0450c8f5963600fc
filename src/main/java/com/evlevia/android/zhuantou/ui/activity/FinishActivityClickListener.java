/*
 * Closes the activity held by its ExitConfirmClickListener when clicked, the finishing counterpart
 * of ReturnToProfileClickListener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    final ExitConfirmClickListener parent;

    FinishActivityClickListener(ExitConfirmClickListener l) {
        parent = l;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.finish();
    }
}
