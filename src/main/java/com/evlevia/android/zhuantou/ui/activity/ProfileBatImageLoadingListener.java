package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.e.c_2;
import com.nostra13.universalimageloader.core.imageaware.a_2;

/**
 * Adds no behaviour of its own.
 */
final class ProfileBatImageLoadingListener extends c_2 {
    final ProfileEnterpriserDetailActivityBat owner;

    ProfileBatImageLoadingListener(ProfileEnterpriserDetailActivityBat bat) {
        owner = bat;
    }

    @Override
    public final void a(String s, View view, a_2 imageaware) {
        // This forwards the same arguments unchanged to the superclass, so the result matches the
        // base class.
        super.a(s, view, imageaware);
    }
}
