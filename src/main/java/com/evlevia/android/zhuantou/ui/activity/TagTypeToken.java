/*
 * Gson type token that captures LinkedList<TagEntity> for parsing JSON arrays of tags.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.LinkedList;

/**
 * Captures LinkedList<TagEntity> for Gson, the same type as TagLinkedListTypeToken.
 */
final class TagTypeToken extends TypeToken<LinkedList<TagEntity>> {
    /**
     * Holds the registering activity.
     */
    final RegisterProfileBaseInfoActivity activity;

    TagTypeToken(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }
}
