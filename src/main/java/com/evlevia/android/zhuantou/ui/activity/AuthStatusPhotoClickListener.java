/*
 * Handles a tap on the auth-status photo control: when the activity holds no photo bitmap it shows
 * a toast asking for an upload, otherwise it passes the activity and a path under the profile
 * directory to the activity's static takePhoto.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.config.AppConfig;

final class AuthStatusPhotoClickListener implements View.OnClickListener {

    final AuthStatusActivity activity;

    AuthStatusPhotoClickListener(AuthStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.profile.getAuth_status();
        if (activity.photoBitmap == null) {
            activity.showToast(activity.context, "请上传名片或者工卡照");
        } else {
            AuthStatusActivity.takePhoto(activity, AppConfig.getProfileDir() + "take_photo_auth");
        }
    }
}
