package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

/**
 * A second image-load listener for FollowListAdapter; like the profile one, its override only
 * hands the call on to the superclass.
 */
final class EnterpriseImageListener extends com.nostra13.universalimageloader.core.e.c_2 {
	final FollowListAdapter owner;

	@Override
	public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.imageaware.a_2 imageAware) {
		super.a(imageUri, view, imageAware);
	}

	EnterpriseImageListener(FollowListAdapter owner) {
		super();
		this.owner = owner;
	}
}
