/*
 * Opens ProfileEnterpriserDetailActivity for the comment tapped in the CommentsActivity list. The
 * comment's muid is passed along as an intent extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.model.entity.CommentEntity;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentsActivity activity;

    CommentItemClickListener(CommentsActivity commentsactivity) {
        this.activity = commentsactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Does nothing if there is no adapter or the item at position i is null. getItem is called
        // once for this check and again for the cast.
        if (activity.commentAdapter != null && activity.commentAdapter.getItem(i) != null) {
            CommentEntity commententity = (CommentEntity) activity.commentAdapter.getItem(i);
            Intent intent = new Intent();
            // The muid travels under the key "tomuid", so whoever reads the extra must use that
            // exact key.
            intent.putExtra("tomuid", commententity.getMuid());
            intent.setClass(activity.context, ProfileEnterpriserDetailActivity.class);
            activity.startActivity(intent);
        }
    }
}
