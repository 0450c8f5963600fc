/*
 * Wraps a ToastUtil.showToast call in a Runnable. This lets a toast with a plain text message be
 * posted, for example through runOnUiThread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import com.evlevia.android.zhuantou.util.ToastUtil;

final class ToastTextRunnable implements Runnable {
    final BaseActivity activity;
    final Context context;
    final String message;

    ToastTextRunnable(BaseActivity baseactivity, Context context, String message) {
        this.activity = baseactivity;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The stored context, not the activity field, is passed to the toast.
        ToastUtil.showToast(context, message);
    }
}
