/*
 * Stand-in for RongCloud IMKit's PhotoFragment: only its download listener type.
 */
package io.rong.imkit.tools;

public class PhotoFragment {

    public interface PhotoDownloadListener {
        void onDownloaded(android.net.Uri uri);

        void onDownloadError();
    }
}
