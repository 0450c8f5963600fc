/*
 * Image-loading callback tied to a FollowListAdapter instance; completion simply passes the URI,
 * view and bitmap on to the library's default handler.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class EnterpriseImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final FollowListAdapter owner;

	@Override
	public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap imageAware) {
		super.onLoadingComplete(imageUri, view, imageAware);
	}

	EnterpriseImageListener(FollowListAdapter owner) {
		super();
		this.owner = owner;
	}
}
