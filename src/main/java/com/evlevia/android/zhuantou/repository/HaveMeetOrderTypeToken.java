/*
 * Gson TypeToken subclass whose declaration fixes FollowListEntity; the stored owner plays no part
 * in getType.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

/**
 * getType() yields FollowListEntity, read from this subclass's generic superclass.
 */
final class HaveMeetOrderTypeToken extends TypeToken<FollowListEntity> {
    final HaveMeetOrderCallback owner;

    HaveMeetOrderTypeToken(HaveMeetOrderCallback haveMeetOrderCallback) {
        super();
        this.owner = haveMeetOrderCallback;
    }
}
