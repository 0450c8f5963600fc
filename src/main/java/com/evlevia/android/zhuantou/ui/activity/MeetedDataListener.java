/*
 * Receives comment totals for the comments screen: success stores the entity and signals the UI
 * handler with message 1001; failure ends the pull-to-refresh and hides loading.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

final class MeetedDataListener implements ItemListener {

    final CommentsActivity activity;

    MeetedDataListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAdded(int statusCode, Object result) {
        activity.commentTotal = (CommentTotalEntity) result;
        // Removing any queued 1001 message before sending keeps at most one pending, so results
        // arriving close together cause a single handler pass.
        activity.uiHandler.removeMessages(1001);
        activity.uiHandler.sendEmptyMessage(1001);
    }

    @Override
    public final void onItemRemoved(int statusCode, Object result) {
        activity.refreshLayout.refreshComplete();
        activity.dismissLoading();
    }

}
