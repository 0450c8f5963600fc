package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

/**
 * Image-load listener held by FollowListAdapter; its override forwards each callback unchanged to
 * the superclass.
 */
final class ProfileImageListener extends com.nostra13.universalimageloader.core.e.c_2 {
	final FollowListAdapter owner;

	@Override
	public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.imageaware.a_2 imageAware) {
		super.a(imageUri, view, imageAware);
	}

	ProfileImageListener(FollowListAdapter owner) {
		super();
		this.owner = owner;
	}
}
