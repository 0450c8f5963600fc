/*
 * Captures the generic type HashMap<String, HashMap<String, String>> through a Gson TypeToken
 * subclass, so Gson can deserialize a nested string map.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class NestedMapTypeToken extends TypeToken<HashMap<String, HashMap<String, String>>>
{
  final DiscoveryFragment fragment;

  NestedMapTypeToken(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }
}
