/*
 * Image-loading callback attached to comment avatars; on completion it just defers to the
 * library's default handling while holding its adapter.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class CommentAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final CommentAdapter owner;

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			android.graphics.Bitmap imageAware) {
		super.onLoadingComplete(imageUri, view, imageAware);
	}

	CommentAvatarListener(CommentAdapter owner) {
		super();
		this.owner = owner;
	}
}
