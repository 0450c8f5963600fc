/*
 * Image-load listener for an OrderStatusActivity whose completion callback only calls the
 * superclass, so loading finishes with the library's default behavior.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class OrderStatusImageLoadListener extends SimpleImageLoadingListener {

    final OrderStatusActivity owner;

    OrderStatusImageLoadListener(OrderStatusActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap info) {
        super.onLoadingComplete(url, view, info);
    }
}
