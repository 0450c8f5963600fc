/*
 * Asks the loaded page for its share info by running pageShareInfo() and passing the result to the
 * bridge's getPageShare. This is the same script that PageLoadRunnable runs after a load.
 */
package com.evlevia.android.zhuantou.ui.fragment;

final class SharePageRunnable
  implements Runnable
{
  final DiscoveryFragment fragment;

  SharePageRunnable(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }

  @Override
  public final void run()
  {
    this.fragment.webView.loadUrl("javascript:var info = pageShareInfo();window.ZhuanTouAppBridge.getPageShare(info);");
  }
}
