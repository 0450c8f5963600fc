/*
 * Posted from PageLoadRunnable to hide the right-hand container once a page has finished loading.
 * It reaches the view through the chain PageLoadRunnable, then DiscoveryWebViewClient, then
 * DiscoveryFragment.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class HideProgressRunnable
  implements Runnable
{
  final PageLoadRunnable task;

  HideProgressRunnable(PageLoadRunnable paramPageLoadRunnable)
  {
    this.task = paramPageLoadRunnable;
  }

  @Override
  public final void run()
  {
    this.task.host.fragment.rightContainer.setVisibility(View.GONE);
  }
}
