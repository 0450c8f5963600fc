/*
 * Handles the reply to a recommendation save and moves both outcomes onto the UI thread with a
 * runnable, which finishes the screen or shows an error.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class RecommendEditCallback implements ItemListener {
    final RecommendEditActivity owner;

    RecommendEditCallback(RecommendEditActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        // The reply may arrive off the UI thread, and finishing the activity is a UI operation, so
        // it is posted to the UI thread.
        owner.runOnUiThread(new RecommendFinishRunnable(this));
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        owner.runOnUiThread(new RecommendErrorRunnable(this));
    }
}
