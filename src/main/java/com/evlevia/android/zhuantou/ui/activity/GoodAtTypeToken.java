/*
 * Gson type token that captures ArrayList<GoodAtSolveEntity> as a full generic type, which a plain
 * class literal cannot express because of erasure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;

import java.util.ArrayList;

final class GoodAtTypeToken extends TypeToken<ArrayList<GoodAtSolveEntity>> {

    final ProfileEnterpriserDetailActivity owner;

    GoodAtTypeToken(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }
}
