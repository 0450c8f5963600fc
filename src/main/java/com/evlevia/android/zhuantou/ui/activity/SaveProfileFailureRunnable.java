/*
 * UI-thread step after a failed profile save; it always shows the save-failed toast.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;

final class SaveProfileFailureRunnable implements Runnable {
    final int resultCode;
    final RegisterDetailCallback parent;

    SaveProfileFailureRunnable(RegisterDetailCallback parent, int code) {
        this.parent = parent;
        this.resultCode = code;
    }

    @Override
    public final void run() {
        parent.owner.dismissLoading();
        parent.owner.showToast(parent.owner.context, R.string.toast_save_fail);

        // Only result code 1000 closes the screen; other codes leave it open for another try.
        if (resultCode == 1000) {
            parent.owner.finish();
        }
    }
}
