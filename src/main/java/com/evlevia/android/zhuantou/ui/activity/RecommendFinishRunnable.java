/*
 * Success path for the recommendation save: it closes the loading indicator and then finishes
 * RecommendEditActivity.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class RecommendFinishRunnable implements Runnable {
    final RecommendEditCallback owner;

    RecommendFinishRunnable(RecommendEditCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        owner.owner.dismissLoading();
        owner.owner.finish();
    }
}
