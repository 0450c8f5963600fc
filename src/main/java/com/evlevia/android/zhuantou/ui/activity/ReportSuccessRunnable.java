/*
 * Closes the report dialog with hideAndDismiss on the UI thread after a successful submission, the
 * same step ReportFailRunnable takes on failure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

class ReportSuccessRunnable implements Runnable {

    final ReportCallback outer;
    final Object result;

    ReportSuccessRunnable(ReportCallback reportCallback, Object obj) {
        this.outer = reportCallback;
        this.result = obj;
    }

    public final void run() {
        Context context = this.outer.outer.activity.context;
        this.outer.outer.dialog.hideAndDismiss();
    }
}
