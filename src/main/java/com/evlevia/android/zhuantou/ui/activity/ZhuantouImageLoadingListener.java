/*
 * Image-loading listener for the Zhuantou profile. Its completion handler only passes through to
 * SimpleImageLoadingListener, so completed loads get the base class behaviour, and the activity
 * reference is stored.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class ZhuantouImageLoadingListener extends SimpleImageLoadingListener {
    final ProfileZhuantouDetailActivity owner;

    ZhuantouImageLoadingListener(ProfileZhuantouDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap imageaware) {
        super.onLoadingComplete(s, view, imageaware);
    }
}
