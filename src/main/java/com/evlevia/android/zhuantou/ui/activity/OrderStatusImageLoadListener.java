package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.e.c_2;
import com.nostra13.universalimageloader.core.imageaware.a_2;

/**
 * The load callback only defers to the superclass, and owner is not read in this class.
 */
final class OrderStatusImageLoadListener extends c_2 {

    final OrderStatusActivity owner;

    OrderStatusImageLoadListener(OrderStatusActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void a(String url, View view, a_2 info) {
        super.a(url, view, info);
    }
}
