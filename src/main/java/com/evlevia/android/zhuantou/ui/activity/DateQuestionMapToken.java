/*
 * Captures HashMap<String, String> as a Gson TypeToken, so a JSON object can be parsed into a
 * typed string map.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class DateQuestionMapToken extends TypeToken<HashMap<String, String>> {
    final DateQuestionActivity activity;

    DateQuestionMapToken(DateQuestionActivity activity) {
        this.activity = activity;
    }
}
