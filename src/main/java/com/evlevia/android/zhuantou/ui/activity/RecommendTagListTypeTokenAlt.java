/*
 * A second Gson type token for ArrayList<TagEntity> tied to RecommendEditActivity. It captures the
 * same generic type as RecommendTagListTypeToken.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class RecommendTagListTypeTokenAlt extends TypeToken<ArrayList<TagEntity>> {
    final RecommendEditActivity owner;

    RecommendTagListTypeTokenAlt(RecommendEditActivity activity) {
        owner = activity;
    }
}
