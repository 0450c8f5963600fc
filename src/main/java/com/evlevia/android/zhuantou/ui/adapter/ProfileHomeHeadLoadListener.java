package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class ProfileHomeHeadLoadListener extends com.nostra13.universalimageloader.core.e.c_2 {

	ProfileHomeHeadLoadListener(ProfileHomeAdapter adapter) {
		this.adapter = adapter;
	}

	final ProfileHomeAdapter adapter;

	@Override
	public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.imageaware.a_2 aware) {
		super.a(imageUri, view, aware);
	}
}
