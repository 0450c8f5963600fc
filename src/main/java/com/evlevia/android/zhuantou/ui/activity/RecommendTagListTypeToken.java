/*
 * Gson type token for ArrayList<TagEntity> used by RecommendEditActivity. Subclassing keeps the
 * element type so JSON deserializes into tag entities.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class RecommendTagListTypeToken extends TypeToken<ArrayList<TagEntity>> {
    final RecommendEditActivity owner;

    RecommendTagListTypeToken(RecommendEditActivity activity) {
        owner = activity;
    }
}
