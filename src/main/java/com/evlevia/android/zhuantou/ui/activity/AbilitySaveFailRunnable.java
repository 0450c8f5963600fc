/*
 * Runs on the UI thread after a failed ability save and shows a fixed failure toast, whatever
 * message came back.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.R;

final class AbilitySaveFailRunnable implements Runnable {
    final AbilitySaveCallback parent;

    final int errorCode;

    AbilitySaveFailRunnable(AbilitySaveCallback l, int code) {
        parent = l;
        errorCode = code;
    }

    @Override
    public void run() {
        parent.activity.showToast(parent.activity.context, R.string.toast_save_fail);
        // Only code 1000 finishes the activity; any other value leaves the screen open after the
        // toast.
        if (errorCode == 1000) {
            parent.activity.finish();
        }
    }
}
