/*
 * Reloads DiscoveryFragment's WebView after clearing the cached share entity. This means
 * ShareMenuCallback ignores share options until new share data arrives.
 */
package com.evlevia.android.zhuantou.ui.fragment;

final class ReloadRunnable
  implements Runnable
{
  final RefreshListener handler;

  ReloadRunnable(RefreshListener paramRefreshListener)
  {
    this.handler = paramRefreshListener;
  }

  @Override
  public final void run()
  {
    this.handler.fragment.shareEntity = null;
    this.handler.fragment.webView.reload();
  }
}
