/*
 * Listens for image loads on the date-question screen; its completion callback only forwards to
 * the Universal Image Loader base implementation and adds no behaviour of its own.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DateQuestionImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final DateQuestionActivity activity;

    DateQuestionImageLoadingListener(DateQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            android.graphics.Bitmap imageAware) {
        super.onLoadingComplete(imageUri, view, imageAware);
    }
}
