/*
 * Serves a fixed list of ready-made views as ViewPager pages: instantiating a page adds its view
 * to the pager and returns that same view as the page key, destroying a page removes it, and
 * isViewFromObject matches by identity.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> pages;

	public ViewPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.pages.get(position));
	}

	@Override
	public final int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.pages.get(position), 0);
		return this.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
