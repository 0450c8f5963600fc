/*
 * Image loading listener bound to the order conversation activity; its onLoadingComplete override
 * passes the URI, view and bitmap straight to SimpleImageLoadingListener with nothing added.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class OrderImageLoadingSecondListener extends SimpleImageLoadingListener {

    final OrderConversationActivity activity;

    OrderImageLoadingSecondListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap imageAware) {
        super.onLoadingComplete(imageUri, view, imageAware);
    }

}
