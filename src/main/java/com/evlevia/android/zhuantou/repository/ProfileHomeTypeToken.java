/*
 * Gson TypeToken for ProfileHomeEntity, used by ProfileHomeCallback; its constructor ignores its
 * argument.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;

final class ProfileHomeTypeToken extends TypeToken<ProfileHomeEntity> {
    ProfileHomeTypeToken(ProfileHomeCallback callback) {
    }
}
