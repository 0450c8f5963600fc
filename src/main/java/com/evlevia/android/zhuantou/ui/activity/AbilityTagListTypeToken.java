/*
 * Gson TypeToken subclass that captures ArrayList<TagEntity>, so getType() yields the
 * parameterized type needed to deserialize a JSON array of tags.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class AbilityTagListTypeToken extends TypeToken<ArrayList<TagEntity>> {

    final RegisterZhuantouAbilityActivity activity;

    AbilityTagListTypeToken(RegisterZhuantouAbilityActivity activity) {
        this.activity = activity;
    }
}
