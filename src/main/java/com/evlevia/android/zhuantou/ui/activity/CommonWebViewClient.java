/*
 * Serves as the WebView client for the common web view activity and returns false for every URL,
 * so each link loads inside the same WebView.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommonWebViewClient extends WebViewClient {

    final CommonWebViewActivity activity;

    CommonWebViewClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
