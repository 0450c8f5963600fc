/*
 * Click listener that opens the comments list for a profile: at click time it reads toMuid and the
 * profile's user type from the shared ProfileCommentAdapter and starts CommentsActivity through
 * the adapter's context.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.CommentsActivity;

/**
 * <pre>
 * Description: 点击跳转评论列表
 * </pre>
 *
 */
final class CommentOpenListener implements View.OnClickListener {

	final ProfileCommentAdapter adapter;

	CommentOpenListener(final ProfileCommentAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("tomuid", adapter.toMuid);
		data.putExtra("userType", adapter.profile.getUser_type());
		data.setClass(adapter.context, CommentsActivity.class);
		adapter.context.startActivity(data);
		
	}

}
