package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

/**
 * Avatar load listener for user_type 1 comments; forwards unchanged to the superclass.
 */
final class CommentAvatarListener extends com.nostra13.universalimageloader.core.e.c_2 {
	final CommentAdapter owner;

	@Override
	public final void a(String imageUri, View view,
			com.nostra13.universalimageloader.core.imageaware.a_2 imageAware) {
		super.a(imageUri, view, imageAware);
	}

	CommentAvatarListener(CommentAdapter owner) {
		super();
		this.owner = owner;
	}
}
