/*
 * Captures the same type as SearchTagGroupsTypeToken, so both give Gson identical results. The
 * manager reference does not affect getType.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;

import java.util.LinkedList;

/**
 * getType() yields LinkedList<TagGroupEntity>, taken from this subclass's declared generic
 * superclass.
 */
final class TagGroupsByIdsTypeToken extends TypeToken<LinkedList<TagGroupEntity>> {
    final TagManager owner;

    TagGroupsByIdsTypeToken(TagManager manager) {
        super();
        this.owner = manager;
    }
}
