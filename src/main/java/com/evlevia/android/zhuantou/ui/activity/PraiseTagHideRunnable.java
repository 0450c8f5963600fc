/*
 * Run on the UI thread after onItemRemoved, it only dismisses the RecommendEditActivity loading
 * indicator and leaves the tag views as they are.
 */
package com.evlevia.android.zhuantou.ui.activity;

final class PraiseTagHideRunnable implements Runnable {
    final PraiseTagCallback owner;

    PraiseTagHideRunnable(PraiseTagCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        owner.owner.dismissLoading();
    }
}
