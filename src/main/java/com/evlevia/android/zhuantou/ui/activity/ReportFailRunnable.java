/*
 * Closes the report dialog with hideAndDismiss after a failed submission. No message is shown to
 * the user here.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;

class ReportFailRunnable implements Runnable {

    final ReportCallback outer;

    ReportFailRunnable(ReportCallback reportCallback) {
        this.outer = reportCallback;
    }

    public final void run() {
        Context context = this.outer.outer.activity.context;
        this.outer.outer.dialog.hideAndDismiss();
    }
}
