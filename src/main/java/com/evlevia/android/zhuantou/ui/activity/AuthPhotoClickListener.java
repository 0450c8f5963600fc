/*
 * Handles a click on the auth photo control. With no photo bitmap set on the activity it shows a
 * toast; otherwise it starts the activity's photo capture into a fixed file name under the profile
 * directory.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.config.AppConfig;

final class AuthPhotoClickListener implements View.OnClickListener {

    AuthPhotoClickListener(AuthStatusActivity authstatusactivity) {
        activity = authstatusactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.photoBitmap == null)
        {
            activity.showToast(activity.context, "\u8BF7\u4E0A\u4F20\u540D\u7247\u6216\u8005\u5DE5\u5361\u7167");
        } else
        {
            AuthStatusActivity.takePhoto(activity, AppConfig.getProfileDir() + "take_photo_auth");
        }
    }

    final AuthStatusActivity activity;
}
