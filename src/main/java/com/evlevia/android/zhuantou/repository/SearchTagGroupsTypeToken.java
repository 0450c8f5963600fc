/*
 * Captures LinkedList<TagGroupEntity>, so Gson builds a LinkedList of tag groups rather than a
 * list of generic maps. The owner field takes no part in the type.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;

import java.util.LinkedList;

/**
 * getType() yields LinkedList<TagGroupEntity>, captured through this subclass's declared generic
 * superclass.
 */
final class SearchTagGroupsTypeToken extends TypeToken<LinkedList<TagGroupEntity>> {
    final TagManager owner;

    SearchTagGroupsTypeToken(TagManager manager) {
        super();
        this.owner = manager;
    }
}
