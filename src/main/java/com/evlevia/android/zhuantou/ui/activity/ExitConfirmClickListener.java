/*
 * Asks for exit confirmation on RegisterRoleChoseActivity with a two-button dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;

final class ExitConfirmClickListener implements View.OnClickListener {
    final RegisterRoleChoseActivity activity;

    ExitConfirmClickListener(RegisterRoleChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Cancel goes to ReturnToProfileClickListener, OK goes to FinishActivityClickListener, and
        // both are given this listener.
        activity.showDialogWithButtons("确认退出",
                R.string.cancel, new ReturnToProfileClickListener(this),
                R.string.ok, new FinishActivityClickListener(this));
    }
}
