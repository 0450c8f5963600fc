/*
 * Receives the feedback submission result and closes the report dialog on the UI thread either
 * way: through ReportSuccessRunnable on success and ReportFailRunnable on failure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

class ReportCallback implements ItemListener {

    final ReportReasonCallback outer;

    ReportCallback(ReportReasonCallback reportReasonCallback) {
        this.outer = reportReasonCallback;
    }

    public final void onItemAdded(int i, Object obj) {
        this.outer.activity.runOnUiThread(new ReportSuccessRunnable(this, obj));
    }

    public final void onItemRemoved(int i, Object obj) {
        this.outer.activity.runOnUiThread(new ReportFailRunnable(this));
    }
}
