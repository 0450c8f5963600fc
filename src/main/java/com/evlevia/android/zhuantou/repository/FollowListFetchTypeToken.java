/*
 * Gson type token that supplies FollowListEntity as the target type for FollowListFetchCallback;
 * the owner reference is only stored.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

final class FollowListFetchTypeToken extends TypeToken<FollowListEntity> {
    final FollowListFetchCallback owner;

    FollowListFetchTypeToken(FollowListFetchCallback owner) {
        this.owner = owner;
    }
}
