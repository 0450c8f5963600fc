package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.e.c_2;
import com.nostra13.universalimageloader.core.imageaware.a_2;

final class OrderImageLoadingFirstListener extends c_2 {

    final OrderConversationActivity activity;

    OrderImageLoadingFirstListener(OrderConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Defers to the base class unchanged; the stored activity is not read.
     */
    @Override
    public final void a(String imageUri, View view, a_2 imageAware) {
        super.a(imageUri, view, imageAware);
    }

}
