/*
 * Captures the generic type LinkedList<ExpertInfoEntity> as a Gson TypeToken, so a JSON array can
 * be deserialized into that list type; the parent reference is only stored.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ExpertInfoEntity;

import java.util.LinkedList;

final class ExpertListTypeToken extends TypeToken<LinkedList<ExpertInfoEntity>>{
    final PersonListCallback parent;
    ExpertListTypeToken(final PersonListCallback parent) {
        this.parent = parent;
    }
}
