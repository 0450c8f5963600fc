/*
 * Gson TypeToken subclass capturing LinkedList<TagGroupEntity> so a tag group array can be
 * deserialized with its element type.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;

import java.util.LinkedList;

final class TagGroupListTypeToken extends TypeToken<LinkedList<TagGroupEntity>> {
    final TagManager owner;

    TagGroupListTypeToken(TagManager manager) {
        super();
        this.owner = manager;
    }
}
