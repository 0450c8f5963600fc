/*
 * Gson type token that gives BannerCallback the BannerEntity target type; the owner reference is
 * only stored.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.BannerEntity;

final class BannerTypeToken extends TypeToken<BannerEntity> {
    final BannerCallback owner;

    BannerTypeToken(BannerCallback owner) {
        this.owner = owner;
    }
}
