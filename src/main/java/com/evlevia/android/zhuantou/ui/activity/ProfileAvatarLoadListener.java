/*
 * Avatar image-load listener for the profile detail activity; completion is handed straight to the
 * library's default handling, so the listener adds no behavior of its own.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class ProfileAvatarLoadListener extends SimpleImageLoadingListener {

    final ProfileEnterpriserDetailActivity owner;

    ProfileAvatarLoadListener(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap info) {
        super.onLoadingComplete(url, view, info);
    }
}
