/*
 * Failure path for the recommendation save: it closes the loading indicator and shows a fixed
 * toast, and the screen stays open.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class RecommendErrorRunnable implements Runnable {
    final RecommendEditCallback owner;

    RecommendErrorRunnable(RecommendEditCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        owner.owner.dismissLoading();
        owner.owner.showToast(owner.owner.context, "\u7CFB\u7EDF\u7E41\u5FD9");
    }
}
