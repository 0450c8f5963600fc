package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class ImageLoadingAdapter extends com.nostra13.universalimageloader.core.e.c_2
{
  final ProfileFragment fragment;

  ImageLoadingAdapter(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  @Override
  public final void a(String paramString, View paramView, com.nostra13.universalimageloader.core.imageaware.a_2 paramImageAware)
  {
    // This only delegates, passing the same URI, view and image target to the parent unchanged.
    super.a(paramString, paramView, paramImageAware);
  }
}
