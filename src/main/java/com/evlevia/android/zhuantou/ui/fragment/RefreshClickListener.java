/*
 * Starts DiscoveryFragment's pull-to-refresh from a tap, as though the user had pulled the layout
 * down.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  final DiscoveryFragment fragment;

  RefreshClickListener(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // autoRefresh drives the layout's own refresh flow, so the registered handler's onRefreshBegin
    // still runs.
    this.fragment.refreshLayout.autoRefresh();
  }
}
