/*
 * On the UI thread, shows the recommendation label and tag list with the praise tags stored by
 * PraiseTagCallback, then ends the loading state.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class PraiseTagShowRunnable implements Runnable {
    final PraiseTagCallback owner;

    PraiseTagShowRunnable(PraiseTagCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        // With an empty tag list, the views stay hidden.
        if(owner.owner.tagList.size() > 0) {
            owner.owner.recommendTextView.setVisibility(View.VISIBLE);
            owner.owner.commendListView.setVisibility(View.VISIBLE);
            // The adapter gets the stored list and the owner's context only when the list has at
            // least one tag.
            owner.owner.tagAdapter.setTags(owner.owner.tagList, owner.owner.context);
        }
        // Runs whether or not tags were shown, so the spinner always closes.
        owner.owner.dismissLoading();
    }
}
