/*
 * Implements the PtrHandler for DiscoveryFragment's refresh layout. It decides whether a pull may
 * begin, and starts a WebView reload when a refresh begins.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class RefreshListener
  implements in.srain.cube.views.ptr.PtrHandler
{
  final DiscoveryFragment fragment;

  RefreshListener(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }

  @Override
  public final void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame)
  {
    // Posting to the WebView queues the reload to run later on the WebView's thread, instead of
    // running it inside this callback.
    this.fragment.webView.post(new ReloadRunnable(this));
  }

  @Override
  public final boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View paramView, View header)
  {
    // Uses the fragment's webView instead of the content view passed in, so a pull only starts
    // once the WebView can't scroll up any further.
    return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.webView, header);
  }
}
