/*
 * Captures HashMap<String, String> as a Gson TypeToken, so the discovery web activity can parse a
 * JSON object into a string map.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class DiscoveryJumpMapToken extends TypeToken<HashMap<String, String>> {

    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpMapToken(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }
}
