/*
 * Hides DiscoveryFragment's right-hand container when it runs. It holds the fragment directly,
 * unlike HideProgressRunnable, which reaches the same view through a chain of objects.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class HideViewRunnable
  implements Runnable
{
  final DiscoveryFragment fragment;

  HideViewRunnable(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }

  @Override
  public final void run()
  {
    this.fragment.rightContainer.setVisibility(View.GONE);
  }
}
