/*
 * Gson type token for ArrayList<TagEntity>; ResumeManager.saveResumes passes its type to toJson.
 * The owner reference is only stored.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class ResumeTagTypeToken extends TypeToken<ArrayList<TagEntity>> {
    final ResumeManager owner;

    ResumeTagTypeToken(ResumeManager owner) {
        this.owner = owner;
    }
}
