package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.CommonCountEntity;

final class CommonCountTypeToken extends TypeToken<CommonCountEntity> {
    final CommonCountCallback owner;

    CommonCountTypeToken(CommonCountCallback owner) {
        this.owner = owner;
    }
}
