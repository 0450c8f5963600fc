/*
 * Gson type token that captures LinkedList<IndustryEntity> for parsing a JSON array into that
 * typed list.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.IndustryEntity;

import java.util.LinkedList;

final class IndustryListTypeToken extends TypeToken<LinkedList<IndustryEntity>> {
    final RegisterProfileBaseInfoActivity activity;

    IndustryListTypeToken(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }
}
