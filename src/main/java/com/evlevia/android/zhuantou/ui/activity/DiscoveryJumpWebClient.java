/*
 * Keeps every link inside the discovery page's WebView by returning false, and on each finished
 * page posts the share-info and bridge setup and dismisses the loading indicator.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DiscoveryJumpWebClient extends WebViewClient {

    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpWebClient(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.webView.post(new DiscoveryJumpPageFinishedRunnable(this));
        activity.dismissLoading();
        super.onPageFinished(view, url);
    }

}
