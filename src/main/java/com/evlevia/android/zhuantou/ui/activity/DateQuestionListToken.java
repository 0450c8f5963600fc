/*
 * Captures ArrayList<String> as a Gson TypeToken, so a JSON array can be deserialized into a typed
 * list of strings.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class DateQuestionListToken extends TypeToken<ArrayList<String>> {

    final DateQuestionActivity activity;

    DateQuestionListToken(DateQuestionActivity activity) {
        this.activity = activity;
    }

}
