package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;

/**
 * Supplies the ProfileEntity type to Gson for ProfileCallback2.
 */
final class ProfileTypeToken2 extends TypeToken<ProfileEntity> {
    ProfileTypeToken2(ProfileCallback2 callback) {
    }
}
