package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

/**
 * Avatar load listener for rows that are neither user_type 1 nor anonymous; it forwards to the
 * superclass.
 */
final class PersonRealnameAvatarListener extends com.nostra13.universalimageloader.core.e.c_2 {
	final PersonSearchAdapter owner;

	@Override
	public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.imageaware.a_2 imageAware) {
		super.a(imageUri, view, imageAware);

	}

	PersonRealnameAvatarListener(PersonSearchAdapter owner) {
		super();
		this.owner = owner;
	}
}
