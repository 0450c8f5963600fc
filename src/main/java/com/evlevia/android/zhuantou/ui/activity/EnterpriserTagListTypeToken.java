/*
 * Gson type token for ArrayList<TagEntity>. Subclassing keeps the generic element type, which
 * erasure would otherwise drop, so a JSON array can be deserialized into tag entities.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class EnterpriserTagListTypeToken extends TypeToken<ArrayList<TagEntity>> {
    final ProfileEnterpriserDetailActivity owner;

    EnterpriserTagListTypeToken(ProfileEnterpriserDetailActivity activity) {
        owner = activity;
    }
}
