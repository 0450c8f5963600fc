/*
 * Second Gson type token for ArrayList<GoodAtSolveEntity>; subclassing TypeToken keeps the element
 * type that erasure would otherwise drop at runtime.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;

import java.util.ArrayList;

final class GoodAtTypeTokenAlt extends TypeToken<ArrayList<GoodAtSolveEntity>> {

    final ProfileEnterpriserDetailActivity owner;

    GoodAtTypeTokenAlt(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }
}
