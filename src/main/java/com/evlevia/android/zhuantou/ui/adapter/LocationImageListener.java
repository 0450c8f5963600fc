/*
 * Completion callback for the tag icon loads in the location grid. It delegates to the library's
 * default handling and keeps a reference to the adapter that requested the image.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class LocationImageListener extends SimpleImageLoadingListener {

    final LocationGridAdapter adapter;

    LocationImageListener(LocationGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap imageAware) {
        super.onLoadingComplete(imageUri, view, imageAware);
    }

}
