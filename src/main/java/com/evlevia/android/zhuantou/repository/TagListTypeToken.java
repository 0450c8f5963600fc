/*
 * Captures the generic type ArrayList<TagEntity> for Gson; a subclass keeps the type argument that
 * erasure would drop. TagListCallback builds one for each reply.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class TagListTypeToken extends TypeToken<ArrayList<TagEntity>>
{
    final TagListCallback owner;
    
    TagListTypeToken(TagListCallback owner) {
        this.owner = owner;
    }
}
