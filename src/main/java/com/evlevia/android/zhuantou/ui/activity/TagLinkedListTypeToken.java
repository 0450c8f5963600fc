/*
 * A TypeToken subclass for a LinkedList of TagEntity. A Gson call can pass its getType() to parse
 * a JSON array into that list.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.LinkedList;

/**
 * Subclassing lets Gson read the full LinkedList<TagEntity> type, which erasure would otherwise
 * hide.
 */
final class TagLinkedListTypeToken extends TypeToken<LinkedList<TagEntity>> {
    /**
     * Kept only for its activity; the token's type does not depend on it.
     */
    final RegisterProfileBaseInfoActivity activity;

    TagLinkedListTypeToken(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }
}
