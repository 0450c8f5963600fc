/*
 * Gson TypeToken subclass capturing ArrayList<TagEntity>; its getType() gives the full generic
 * list type, so Gson can build TagEntity elements rather than maps.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class AbilityTagListTypeTokenAlt extends TypeToken<ArrayList<TagEntity>> {

    final RegisterZhuantouAbilityActivity activity;

    AbilityTagListTypeTokenAlt(RegisterZhuantouAbilityActivity activity) {
        this.activity = activity;
    }
}
