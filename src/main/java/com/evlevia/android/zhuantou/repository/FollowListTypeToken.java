/*
 * Gson type token that supplies FollowListEntity as the target type for FollowListCallback; the
 * owner is only kept.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

final class FollowListTypeToken extends TypeToken<FollowListEntity> {
    final FollowListCallback owner;

    FollowListTypeToken(FollowListCallback owner) {
        this.owner = owner;
    }
}
