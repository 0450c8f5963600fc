/*
 * Gson type token for LinkedList<IndustryEntity> that also holds the registering activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.IndustryEntity;

import java.util.LinkedList;

final class IndustryTypeToken extends TypeToken<LinkedList<IndustryEntity>> {
    final RegisterProfileBaseInfoActivity activity;

    IndustryTypeToken(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }
}
