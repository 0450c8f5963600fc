/*
 * Loading listener for enterprise-user avatars in person search rows; onLoadingComplete only runs
 * the default SimpleImageLoadingListener behaviour, and the owning adapter is stored.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class PersonEnterpriseAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final PersonSearchAdapter owner;

	@Override
	public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap imageAware) {
		super.onLoadingComplete(imageUri, view, imageAware);
	}

	PersonEnterpriseAvatarListener(PersonSearchAdapter owner) {
		super();
		this.owner = owner;
	}
}
