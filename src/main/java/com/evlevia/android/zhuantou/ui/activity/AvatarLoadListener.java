package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

/**
 * Avatar-loading listener whose only override forwards to the base class, so behaviour matches the
 * base.
 */
class AvatarLoadListener extends com.nostra13.universalimageloader.core.e.c_2 {

    final ProfileEnterpriserDetailActivity activity;

    AvatarLoadListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void a(String str, View view, com.nostra13.universalimageloader.core.imageaware.a_2 target) {
        super.a(str, view, target);
    }
}
