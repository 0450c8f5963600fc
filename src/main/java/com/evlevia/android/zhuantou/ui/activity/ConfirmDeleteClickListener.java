/*
 * Deletes the resume at the long-pressed position, closes the confirmation dialog and refreshes
 * the list.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteExperienceLongClickListener outer;
    final int position;

    ConfirmDeleteClickListener(DeleteExperienceLongClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // deleteResume is static, so the position captured at long-press time is the only per-row
        // input; the adapter is notified after it.
        RegisterZhuantouExperienceActivity.deleteResume(this.position);
        this.outer.activity.dismissDialog();
        this.outer.activity.resumeAdapter.notifyDataSetChanged();
    }
}
