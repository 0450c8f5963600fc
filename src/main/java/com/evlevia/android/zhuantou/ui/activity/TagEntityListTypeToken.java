/*
 * Gson type token capturing ArrayList<TagEntity>, so a JSON array can be read back as tag entities
 * rather than untyped maps.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class TagEntityListTypeToken extends TypeToken<ArrayList<TagEntity>> {

    final ProfileEnterpriserDetailActivity owner;

    TagEntityListTypeToken(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }
}
