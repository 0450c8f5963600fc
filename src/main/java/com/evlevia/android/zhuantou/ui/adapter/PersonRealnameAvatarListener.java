/*
 * Loading listener for real-name avatars in person search rows; its completion callback delegates
 * straight to the SimpleImageLoadingListener default and it keeps its adapter.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class PersonRealnameAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final PersonSearchAdapter owner;

	@Override
	public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap imageAware) {
		super.onLoadingComplete(imageUri, view, imageAware);

	}

	PersonRealnameAvatarListener(PersonSearchAdapter owner) {
		super();
		this.owner = owner;
	}
}
