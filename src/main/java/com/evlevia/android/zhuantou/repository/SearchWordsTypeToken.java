/*
 * Gives Gson its target type, so a parsed JSON array becomes an ArrayList of TagEntity objects;
 * parent is only stored.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

/**
 * Subclassing keeps the element type of ArrayList<TagEntity> available to Gson at runtime.
 */
final class SearchWordsTypeToken extends TypeToken<ArrayList<TagEntity>> {
    final TagManager parent;

    SearchWordsTypeToken(final TagManager parent) {
        this.parent = parent;
    }
}
