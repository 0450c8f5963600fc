/*
 * Gson TypeToken for LoginUserEntity, used by UserInfoCallback when it maps the reply's "data"
 * object to an entity.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.LoginUserEntity;

final class LoginUserTypeToken extends TypeToken<LoginUserEntity> {
    final UserInfoCallback parent;

    LoginUserTypeToken(final UserInfoCallback parent) {
        this.parent = parent;
    }
}
