/*
 * Runs after a DiscoveryFragment page load. It completes the pull-to-refresh, then runs page
 * JavaScript that passes pageShareInfo() to the bridge's getPageShare. It also clears the cached
 * share entity, posts HideProgressRunnable to hide the right-hand container, and finally calls
 * nativeBridgeReady in the page.
 */
package com.evlevia.android.zhuantou.ui.fragment;

final class PageLoadRunnable
  implements Runnable
{
  final DiscoveryWebViewClient host;

  PageLoadRunnable(DiscoveryWebViewClient paramDiscoveryWebViewClient)
  {
    this.host = paramDiscoveryWebViewClient;
  }

  @Override
  public final void run()
  {
    this.host.fragment.refreshLayout.refreshComplete();
    this.host.fragment.webView.loadUrl("javascript:var info = pageShareInfo();window.ZhuanTouAppBridge.getPageShare(info);");
    this.host.fragment.shareEntity = null;
    this.host.fragment.postToUi(new HideProgressRunnable(this));
    this.host.fragment.webView.loadUrl("javascript:nativeBridgeReady()");
  }
}
