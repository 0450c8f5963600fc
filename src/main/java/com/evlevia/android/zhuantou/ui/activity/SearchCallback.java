/*
 * Receives tag-search results. Success stores the SearchRetEntity and its total on the activity,
 * queues message 1003 on its handler and posts SearchSuccessRunnable; failure posts
 * SearchEmptyRunnable.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.SearchRetEntity;

class SearchCallback implements ItemListener {
    final SearchByTagActivity activity;

    SearchCallback(SearchByTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int type, Object value) {
        this.activity.searchResult = (SearchRetEntity) value;
        this.activity.counterValue = this.activity.searchResult.getTotal();
        // Removing pending 1003 messages first leaves a single one queued, so results arriving in
        // quick succession cause one handler update.
        this.activity.uiHandler.removeMessages(1003);
        this.activity.uiHandler.sendEmptyMessage(1003);
        this.activity.runOnUiThread(new SearchSuccessRunnable(this));
    }

    @Override
    public void onItemRemoved(int type, Object value) {
        this.activity.runOnUiThread(new SearchEmptyRunnable(this));
    }
}
