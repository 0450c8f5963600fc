/*
 * Callback for the avatar loads of real-name followers in FollowAdapter. On completion it only
 * runs the library's default handling, and it stores the adapter that issued the request.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class FollowAvatarListener extends SimpleImageLoadingListener {

	final FollowAdapter adapter;

	FollowAvatarListener(FollowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap imageAware) {
		super.onLoadingComplete(imageUri, view, imageAware);
	}

}
