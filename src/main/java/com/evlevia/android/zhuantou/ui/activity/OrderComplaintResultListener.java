/*
 * Receives the complaint submission result and hops to the UI thread: success runs
 * ComplaintSuccessRunnable with the result, failure runs ComplaintFailRunnable, and both close the
 * parent's edit dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class OrderComplaintResultListener implements ItemListener {

    final OrderComplaintSubmitListener parent;

    OrderComplaintResultListener(OrderComplaintSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        parent.menuListener.activity.runOnUiThread(new ComplaintSuccessRunnable(this, result));
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {
        parent.menuListener.activity.runOnUiThread(new ComplaintFailRunnable(this));
    }

}
