/*
 * Image-loader listener for RegisterProfileBaseInfoActivity that overrides only onLoadingComplete.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * A callback to be invoked when avatar is being loaded
 */
final class AvatarLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final RegisterProfileBaseInfoActivity activity;

    AvatarLoadingListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
                        android.graphics.Bitmap damageInfo) {
        // Passes the same URI, view and bitmap to SimpleImageLoadingListener, so completion
        // behaves as the library's default.
        super.onLoadingComplete(imageUri, view, damageInfo);
    }
}
