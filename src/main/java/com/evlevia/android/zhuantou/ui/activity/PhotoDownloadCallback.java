/*
 * Download listener that records the saved photo's Uri on the PhotoActivity; errors are ignored,
 * so photoUri keeps its previous value after a failed download.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

final class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener {

    final PhotoActivity activity;

    PhotoDownloadCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadError() {
    }

    @Override
    public final void onDownloaded(Uri uri) {
        activity.photoUri = uri;
    }
}
