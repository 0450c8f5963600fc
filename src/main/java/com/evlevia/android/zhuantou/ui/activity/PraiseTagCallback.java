/*
 * Receives the comment-total result for RecommendEditActivity, keeps its praise tags on the owner
 * and hands the view work to the UI thread.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

final class PraiseTagCallback implements ItemListener {
    final RecommendEditActivity owner;

    PraiseTagCallback(RecommendEditActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemAdded(int i, Object obj) {
        // The cast throws ClassCastException if obj is not a CommentTotalEntity.
        owner.commentTotalEntity = (CommentTotalEntity)obj;
        // tagList is stored before the runnable is posted, because PraiseTagShowRunnable reads it
        // on the UI thread.
        owner.tagList = owner.commentTotalEntity.getPraise_tagEntities();
        owner.runOnUiThread(new PraiseTagShowRunnable(this));
    }

    @Override
    public final void onItemRemoved(int i, Object obj) {
        owner.runOnUiThread(new PraiseTagHideRunnable(this));
    }
}
