/*
 * Captures the ShareEntity type through a Gson TypeToken subclass so the bridge can deserialize
 * share data. It also holds a reference to the bridge.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ShareEntity;

final class ShareEntityTypeToken extends TypeToken<ShareEntity>
{
  final DiscoveryFragment.JavascriptBridgeInterface bridge;

  ShareEntityTypeToken(DiscoveryFragment.JavascriptBridgeInterface paramJavascriptBridgeInterface)
  {
    this.bridge = paramJavascriptBridgeInterface;
  }
}
