/*
 * Another Gson TypeToken for ArrayList<TagEntity>; subclassing keeps the generic argument at
 * runtime, so getType() returns the parameterized tag-list type.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class AbilityTagListTypeTokenSecond extends TypeToken<ArrayList<TagEntity>> {

    final RegisterZhuantouAbilityActivity activity;

    AbilityTagListTypeTokenSecond(RegisterZhuantouAbilityActivity activity) {
        this.activity = activity;
    }
}
