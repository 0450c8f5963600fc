package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * A callback to be invoked when avatar is being loaded
 */
final class AvatarLoadingListener extends com.nostra13.universalimageloader.core.e.c_2 {
    final RegisterProfileBaseInfoActivity activity;

    AvatarLoadingListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String imageUri, View view,
                        com.nostra13.universalimageloader.core.imageaware.a_2 damageInfo) {
        // Every call goes straight to the superclass, so this listener adds no behaviour beyond
        // holding the activity.
        super.a(imageUri, view, damageInfo);
    }
}
