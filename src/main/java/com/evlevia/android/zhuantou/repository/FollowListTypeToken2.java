package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

/**
 * getType() yields FollowListEntity, read from this subclass's generic superclass.
 */
final class FollowListTypeToken2 extends TypeToken<FollowListEntity> {
    final FollowListCallback2 owner;

    FollowListTypeToken2(FollowListCallback2 followListCallback2) {
        super();
        this.owner = followListCallback2;
    }
}
