package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.e.c_2;
import com.nostra13.universalimageloader.core.imageaware.a_2;

/**
 * Keeps the FollowAdapter; the override passes every argument unchanged to the superclass.
 */
final class FollowAnonymousAvatarListener extends c_2 {

	final FollowAdapter adapter;

	FollowAnonymousAvatarListener(FollowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void a(String imageUri, View view, a_2 imageAware) {
		super.a(imageUri, view, imageAware);
	}

}
