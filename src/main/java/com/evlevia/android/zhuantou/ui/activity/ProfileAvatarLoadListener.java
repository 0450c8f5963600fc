package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.e.c_2;
import com.nostra13.universalimageloader.core.imageaware.a_2;

/**
 * Avatar load callback that only calls the superclass; owner is not read here.
 */
final class ProfileAvatarLoadListener extends c_2 {

    final ProfileEnterpriserDetailActivity owner;

    ProfileAvatarLoadListener(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void a(String url, View view, a_2 info) {
        super.a(url, view, info);
    }
}
