/*
 * Listens for image loads for ProfileFragment using the universal image loader's
 * SimpleImageLoadingListener. Its one override forwards the completion callback unchanged, so it
 * adds no behaviour of its own.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class ImageLoadingAdapter extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
  final ProfileFragment fragment;

  ImageLoadingAdapter(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  @Override
  public final void onLoadingComplete(String paramString, View paramView, android.graphics.Bitmap paramImageAware)
  {
    // Only delegates, so a completed load has no visible effect here.
    super.onLoadingComplete(paramString, paramView, paramImageAware);
  }
}
