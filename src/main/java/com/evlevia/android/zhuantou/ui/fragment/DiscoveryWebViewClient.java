/*
 * Routes the discovery web view: a finished page schedules a PageLoadRunnable on the view, and
 * each link the page follows opens a DiscoveryJumpWebActivity that carries the URL and a fixed
 * title.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlevia.android.zhuantou.ui.activity.DiscoveryJumpWebActivity;

final class DiscoveryWebViewClient extends WebViewClient {
    final DiscoveryFragment fragment;

    DiscoveryWebViewClient(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView _view,
                                     String _url) {
        // Posting queues the runnable on the view's message queue, so it runs after this callback
        // has returned rather than inside it.
        this.fragment.webView.post(new PageLoadRunnable(this));
        super.onPageFinished(_view, _url);
    }

    // Opens every link in a separate web activity instead of this view.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView _view,
                                                  String _url) {
        Intent intent = new Intent();
        intent.putExtra("URL", _url);
        intent.putExtra("TITLE", "探索");
        intent.setClass(this.fragment.context,
                DiscoveryJumpWebActivity.class);
        this.fragment.startActivity(intent);
        // Returning true tells the WebView not to load the URL itself, so the discovery page stays
        // where it is.
        return true;
    }
}
