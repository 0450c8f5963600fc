/*
 * Empty TypeToken subclass whose declaration fixes ProfileEntity; the constructor argument takes
 * no part in getType.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;

/**
 * Supplies the ProfileEntity type to Gson for MyProfileCallback.
 */
final class MyProfileTypeToken extends TypeToken<ProfileEntity> {
    MyProfileTypeToken(MyProfileCallback callback) {
    }
}
