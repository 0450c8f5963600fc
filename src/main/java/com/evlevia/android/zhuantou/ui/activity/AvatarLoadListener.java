/*
 * Image-loading listener for the avatar. Its onLoadingComplete only forwards to
 * SimpleImageLoadingListener, so it adds nothing beyond the superclass's handling of a finished
 * load.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ProfileEnterpriserDetailActivity activity;

    AvatarLoadListener(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        this.activity = profileEnterpriserDetailActivity;
    }

    public final void onLoadingComplete(String str, View view, android.graphics.Bitmap target) {
        super.onLoadingComplete(str, view, target);
    }
}
