/*
 * Gson TypeToken naming SearchRetEntity, so SearchCallback can deserialize the "data" text; parent
 * is only kept.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.SearchRetEntity;

final class SearchRetTypeToken extends TypeToken<SearchRetEntity> {
    final SearchCallback parent;

    SearchRetTypeToken(final SearchCallback parent) {
        this.parent = parent;
    }
}
