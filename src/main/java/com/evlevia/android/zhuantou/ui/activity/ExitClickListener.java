/*
 * Closes RegisterEnterpriserDetailActivity and then clears all data held by ResumeManager.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;

final class ExitClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity activity;

    ExitClickListener(RegisterEnterpriserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish only schedules the close, so clearAll still runs within this same click.
        activity.finish();
        ResumeManager.getInstance().clearAll();
    }
}
