/*
 * The empty onMessage means this screen ignores every handler message. photoUri is
 * package-visible, so a callback in this package can set it.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.net.Uri;
import android.os.Message;

/**
 * The chat's photo screen, around the IM library's PhotoFragment, which the RongCloud stand-in never
 * opens: PhotoDownloadCallback keeps here the Uri of the photo the fragment downloaded.
 */
public class PhotoActivity extends BaseActivity {

    Uri photoUri;

    @Override
    public final void onMessage(Message msg) {
    }
}
