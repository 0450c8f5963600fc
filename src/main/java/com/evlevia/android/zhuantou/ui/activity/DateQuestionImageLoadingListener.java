package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

final class DateQuestionImageLoadingListener extends com.nostra13.universalimageloader.core.e.c_2 {
    final DateQuestionActivity activity;

    DateQuestionImageLoadingListener(DateQuestionActivity activity) {
        this.activity = activity;
    }

    /**
     * This only delegates to the superclass and adds no behavior of its own.
     */
    @Override
    public final void a(String imageUri, View view,
            com.nostra13.universalimageloader.core.imageaware.a_2 imageAware) {
        super.a(imageUri, view, imageAware);
    }
}
