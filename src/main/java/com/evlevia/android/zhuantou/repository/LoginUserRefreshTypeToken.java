/*
 * Gson TypeToken that yields the reflected type LoginUserEntity for UserInfoRefreshCallback's
 * deserialization; the parent field is only held.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.LoginUserEntity;

final class LoginUserRefreshTypeToken extends TypeToken<LoginUserEntity> {
    final UserInfoRefreshCallback parent;

    LoginUserRefreshTypeToken(final UserInfoRefreshCallback parent) {
        this.parent = parent;
    }
}
