/*
 * Closes the dialog of the activity reached through the enclosing ConsultClickListener's activity
 * field whenever the bound view is clicked.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class EnterpriserDetailClickListener implements View.OnClickListener {
    final ConsultClickListener owner;

    EnterpriserDetailClickListener(ConsultClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.dismissDialog();
    }
}
