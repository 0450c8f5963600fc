/*
 * Hides CommonWebViewActivity's loading indicator once the WebView reports that the page has fully
 * loaded.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient extends WebChromeClient {
    final CommonWebViewActivity activity;

    WebProgressChromeClient(CommonWebViewActivity commonwebviewactivity) {
        super();
        this.activity = commonwebviewactivity;
    }

    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Only a progress of exactly 100 counts as finished; lower values leave the indicator
        // showing.
        if (i == 100) {
            activity.dismissLoading();
        }
    }
}
