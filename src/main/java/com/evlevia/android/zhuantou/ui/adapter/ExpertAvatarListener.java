/*
 * Callback attached to each avatar request for real-name experts without the entrepreneur type. On
 * completion it defers to the library's default handling, and it keeps the adapter that started
 * the load.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class ExpertAvatarListener extends SimpleImageLoadingListener {

    final ExpertRecommendAdapter adapter;

    ExpertAvatarListener(ExpertRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap imageAware) {
        super.onLoadingComplete(imageUri, view, imageAware);
    }

}
