/*
 * Gson TypeToken subclass that captures AppConfigDesEntity as a reflective Type for
 * deserialization, holding a TagManager reference alongside.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.AppConfigDesEntity;

final class AppConfigDesTypeToken extends TypeToken<AppConfigDesEntity> {
    final TagManager owner;

    AppConfigDesTypeToken(TagManager manager) {
        super();
        this.owner = manager;
    }
}
