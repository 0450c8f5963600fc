/*
 * Handles a failed experience save on the UI thread by hiding the loading indicator and toasting
 * the result, which must be a String.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class ExperienceSaveFailRunnable implements Runnable {
    final ExperienceSaveCallback parent;

    final Object result;

    final int errorCode;

    ExperienceSaveFailRunnable(ExperienceSaveCallback l, Object r, int code) {
        parent = l;
        result = r;
        errorCode = code;
    }

    @Override
    public void run() {
        parent.parent.dismissLoading();
        parent.parent.showToast(parent.parent.context,
                (String) result);
        // Only code 1000 closes the screen; other codes leave it open with the message shown.
        if (errorCode == 1000) {
            parent.parent.finish();
        }
    }
}
