/*
 * Acts on the avatar source picked in AuthPopupWindow. Source 0 starts the camera with an output
 * file and request code 1001, source 1 passes the activity to com.b.a_2.a, and any other id does
 * nothing.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.ui.widget.AuthPopupWindow;

/**
 * A callback to be invoked when choosing avatar source from popup menu
 */
final class AvatarSourceListener implements AuthPopupWindow.PhotoSourceListener {
    final RegisterProfileBaseInfoActivity activity;

    AvatarSourceListener(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSourceSelected(int sourceId) {
        switch (sourceId) {
            case 0:
                // Sets avatarFile on the activity before the camera starts.
                activity.avatarFile = new File(AppConfig.getProfileDir(), "take_photo_avatar");

                String fileName = "take_photo_avatar";
                String path = AppConfig.getProfileDir();
                File file = new File(path + fileName);

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("return-data", true);
                // EXTRA_OUTPUT asks the camera app to write the full image to this file URI.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Request code 1001 lets the activity's onActivityResult tell this capture apart
                // from other results.
                activity.startActivityForResult(cameraIntent,1001);
                break;

            case 1:
                com.b.a_2.a(activity);
                break;

            default:
                break;
        }
    }
}
