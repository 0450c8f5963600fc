/*
 * Opens the profile detail screen for the author of one comment row. It passes the comment's muid
 * as "tomuid" and starts the screen from the owning ProfileCommentAdapter's context.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.model.entity.CommentEntity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;

final class CommentProfileClickListener implements View.OnClickListener {

	CommentProfileClickListener(ProfileCommentAdapter adapter,
			CommentEntity comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	final ProfileCommentAdapter adapter;
	final CommentEntity comment;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, ProfileEnterpriserDetailActivity.class);
		intent.putExtra("tomuid", comment.getMuid());

		adapter.context.startActivity(intent);
	}

}
