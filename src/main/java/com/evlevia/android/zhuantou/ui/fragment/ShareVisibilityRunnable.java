/*
 * Updates the visibility of DiscoveryFragment's right-hand container from the cached share entity.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.evlevia.android.zhuantou.util.StringUtil;

final class ShareVisibilityRunnable
  implements Runnable
{
  final DiscoveryFragment.JavascriptBridgeInterface bridge;

  ShareVisibilityRunnable(DiscoveryFragment.JavascriptBridgeInterface paramJavascriptBridgeInterface)
  {
    this.bridge = paramJavascriptBridgeInterface;
  }

  @Override
  public final void run()
  {
    // The container shows only when an entity exists and StringUtil.isEmpty reports its title as
    // non-empty. Both a null entity and an empty title hide it.
    if ((this.bridge.fragment.shareEntity != null) && (!StringUtil.isEmpty(this.bridge.fragment.shareEntity.getTitle())))
    {
      this.bridge.fragment.rightContainer.setVisibility(View.VISIBLE);
      return;
    }
    this.bridge.fragment.rightContainer.setVisibility(View.GONE);
  }
}
