/*
 * Receives the outcome of the feedback request and hands it to the UI thread. Success posts a
 * runnable that toasts the returned value; failure posts one that shows a fixed message.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

class FeedbackSubmitCallback implements ItemListener {
    final FeedbackSubmitListener outer;

    FeedbackSubmitCallback(FeedbackSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        this.outer.outer.activity.runOnUiThread(new FeedbackSuccessToastRunnable(this, value));
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        this.outer.outer.activity.runOnUiThread(new FeedbackFailToastRunnable(this));
    }
}
