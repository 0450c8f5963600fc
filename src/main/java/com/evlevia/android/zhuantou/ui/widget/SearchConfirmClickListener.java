/*
 * Done-button handler of the tag search popup: once confirmReady is set, it opens
 * SearchByTagActivity with one selected tag.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.activity.SearchByTagActivity;

final class SearchConfirmClickListener implements View.OnClickListener {
    final SearchTagPopup owner;
    final Activity activity;

    SearchConfirmClickListener(SearchTagPopup owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // confirmReady is set by ConfirmHandler on message 1001 and cleared on every tab switch,
        // so clicks before that do nothing.
        if (owner.confirmReady) {
            Intent intent = new Intent();
            // Only the first value in the selected-tags map's iteration order is sent.
            intent.putExtra("search_tag", (TagEntity) owner.tagAdapter.getSelectedTags().values().toArray()[0]);
            intent.setClass(activity, SearchByTagActivity.class);
            this.activity.startActivity(intent);
            com.c.a.b_2.a(owner.context, Constants.SEARCH_TAG_EVENT);
        }
    }
}
