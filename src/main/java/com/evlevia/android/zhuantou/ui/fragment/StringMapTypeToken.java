/*
 * Captures the generic type HashMap<String, String> through a Gson TypeToken subclass, so Gson can
 * deserialize a flat string map.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken extends TypeToken<HashMap<String, String>>
{
  final DiscoveryFragment fragment;

  StringMapTypeToken(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }
}
