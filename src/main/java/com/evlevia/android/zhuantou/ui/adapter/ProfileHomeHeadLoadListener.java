/*
 * Image-load listener holding a ProfileHomeAdapter; on completion it only delegates to
 * SimpleImageLoadingListener, adding no behavior.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class ProfileHomeHeadLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	ProfileHomeHeadLoadListener(ProfileHomeAdapter adapter) {
		this.adapter = adapter;
	}

	final ProfileHomeAdapter adapter;

	@Override
	public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap aware) {
		super.onLoadingComplete(imageUri, view, aware);
	}
}
