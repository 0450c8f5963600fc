/*
 * Image-load listener holding a ProfileCommentAdapter; on completion it only delegates to
 * SimpleImageLoadingListener, adding no behavior.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class ListHeadLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	ListHeadLoadListener(ProfileCommentAdapter adapter) {
		this.adapter = adapter;
	}

	final ProfileCommentAdapter adapter;

	@Override
	public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap aware) {
		super.onLoadingComplete(imageUri, view, aware);
	}
}
