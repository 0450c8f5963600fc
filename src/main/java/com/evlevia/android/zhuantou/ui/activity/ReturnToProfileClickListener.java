/*
 * Dismisses the dialog of the activity held by its ExitConfirmClickListener, leaving that activity
 * open, unlike FinishActivityClickListener.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class ReturnToProfileClickListener implements View.OnClickListener {

    final ExitConfirmClickListener parent;

    ReturnToProfileClickListener(ExitConfirmClickListener l) {
        parent = l;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.dismissDialog();
    }
}
