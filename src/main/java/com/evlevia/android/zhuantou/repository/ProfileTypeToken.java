/*
 * Captures ProfileEntity as a Gson runtime Type through a TypeToken subclass, holding its
 * ProfileCallback.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;

final class ProfileTypeToken extends TypeToken<ProfileEntity>
{
    final ProfileCallback owner;
    
    ProfileTypeToken(ProfileCallback owner) {
        this.owner = owner;
    }
}
