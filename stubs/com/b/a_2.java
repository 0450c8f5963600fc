package com.b;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Stand-in for the gallery picker library the app calls as com.b.a_2 (served by no registry):
 * a(activity) lets the user pick one image, answered to the activity's onActivityResult with
 * request code 1000 and the image's Uri as the data.
 */
public final class a_2 {

    public static void a(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1000);
    }
}
