/*
 * Wraps a ToastUtil.showToastById call in a Runnable. This lets a toast from a string resource be
 * posted, for example through runOnUiThread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import com.evlevia.android.zhuantou.util.ToastUtil;

final class ToastResRunnable implements Runnable {
    final BaseActivity activity;
    final Context context;
    final int resId;

    ToastResRunnable(BaseActivity baseactivity, Context context, int resId) {
        this.activity = baseactivity;
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void run() {
        // The toast uses the stored context, not the activity field.
        ToastUtil.showToastById(context, resId);
    }
}
