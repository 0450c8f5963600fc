/*
 * Listener passed to image loads for a FollowListAdapter; onLoadingComplete adds nothing beyond
 * the default SimpleImageLoadingListener handling, and it keeps its adapter.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class ProfileImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final FollowListAdapter owner;

	@Override
	public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap imageAware) {
		super.onLoadingComplete(imageUri, view, imageAware);
	}

	ProfileImageListener(FollowListAdapter owner) {
		super();
		this.owner = owner;
	}
}
