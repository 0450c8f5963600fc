/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<TagEntity> at run time, which a
 * plain class literal would lose through erasure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

class TagListTypeToken extends TypeToken<ArrayList<TagEntity>> {

    final ProfileEnterpriserDetailActivity activity;

    TagListTypeToken(ProfileEnterpriserDetailActivity profileEnterpriserDetailActivity) {
        super();
        this.activity = profileEnterpriserDetailActivity;
    }
}
