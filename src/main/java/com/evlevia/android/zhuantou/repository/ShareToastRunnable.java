/*
 * Shows the failure payload given to ShareImageCallback.onItemRemoved as a short toast. The
 * payload is cast to String, so any other type throws ClassCastException inside run.
 */
package com.evlevia.android.zhuantou.repository;

import android.widget.Toast;

final class ShareToastRunnable implements Runnable {
    final ShareImageCallback owner;
    final Object message;

    ShareToastRunnable(ShareImageCallback owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(WeChatShare.appContext, (String) this.message, Toast.LENGTH_SHORT).show();
    }
}
