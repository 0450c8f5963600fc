/*
 * Completion callback tied to the image loads of a CommentAdapter. It leaves all handling to the
 * library's default implementation and keeps the owning adapter as a field.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;

final class HeaderImageListener extends SimpleImageLoadingListener {
    
    final CommentAdapter owner;
    
    HeaderImageListener(CommentAdapter commentAdapter) {
        this.owner = commentAdapter;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap imageAware) {
        super.onLoadingComplete(s, view, imageAware);
    }
}
