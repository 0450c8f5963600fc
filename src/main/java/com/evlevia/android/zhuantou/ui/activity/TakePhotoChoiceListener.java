/*
 * Handles the photo-source choice from the auth popup: index 0 launches the system camera to write
 * into a fixed file in the profile directory, index 1 hands the activity to another call, and
 * other indexes do nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.ui.widget.AuthPopupWindow;

import java.io.File;

final class TakePhotoChoiceListener implements AuthPopupWindow.PhotoSourceListener {

    final AuthStatusMenuClickListener owner;

    TakePhotoChoiceListener(AuthStatusMenuClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onSourceSelected(int index) {
        switch (index) {
            case 0: {
                String dir = AppConfig.getProfileDir();
                // The path is plain concatenation, so getProfileDir must end with a separator.
                File file = new File(dir + "take_photo_auth");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("return-data", true);
                intent.putExtra("output", Uri.fromFile(file));
                // Request code 1001 comes back in the activity's onActivityResult, where the file
                // the camera wrote can be read.
                owner.activity.startActivityForResult(intent, 1001);
                break;
            }
            case 1:
                com.b.a_2.a(owner.activity);
                break;
        }
    }
}
