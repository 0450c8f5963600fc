/*
 * Banner image-load listener held by an OrderStatusActivity; its completion callback defers to the
 * library's default handling and does nothing further with the loaded bitmap.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class OrderStatusBannerLoadListener extends SimpleImageLoadingListener {

    final OrderStatusActivity owner;

    OrderStatusBannerLoadListener(OrderStatusActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap info) {
        super.onLoadingComplete(url, view, info);
    }
}
