package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class RefreshListener
  implements in.srain.cube.views.ptr.c_2
{
  final DiscoveryFragment fragment;

  RefreshListener(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }

  @Override
  public final void a()
  {
    this.fragment.webView.post(new ReloadRunnable(this));
  }

  /**
   * Whether a pull may start is decided from the web view, not from the view passed in.
   */
  @Override
  public final boolean a(View paramView)
  {
    return in.srain.cube.views.ptr.a_2.b(this.fragment.webView);
  }
}
