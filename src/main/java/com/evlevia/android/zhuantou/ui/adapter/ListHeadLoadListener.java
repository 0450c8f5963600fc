package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class ListHeadLoadListener extends com.nostra13.universalimageloader.core.e.c_2 {

	ListHeadLoadListener(CommentAdapter2 adapter) {
		this.adapter = adapter;
	}

	final CommentAdapter2 adapter;

	@Override
	public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.imageaware.a_2 aware) {
		super.a(imageUri, view, aware);
	}
}
