/*
 * Gson type token for ArrayList<TagEntity>; the subclass records the generic element type that
 * erasure would otherwise lose.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class TagEntityTypeToken extends TypeToken<ArrayList<TagEntity>> {

    final ProfileEnterpriserDetailActivity owner;

    TagEntityTypeToken(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }
}
