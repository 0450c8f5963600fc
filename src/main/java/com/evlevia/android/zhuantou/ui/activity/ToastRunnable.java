/*
 * Shows an anonymity update's failure message as a short toast on the UI thread. The message must
 * be a String, or the cast throws ClassCastException.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final AnonymousToggleCallback outer;
    final Object message;

    ToastRunnable(AnonymousToggleCallback anonymousToggleCallback, Object obj) {
        this.outer = anonymousToggleCallback;
        this.message = obj;
    }

    public final void run() {
        Toast.makeText(this.outer.activity.context, (String) this.message, Toast.LENGTH_SHORT)
                .show();
    }
}
