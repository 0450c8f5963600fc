/*
 * A TypeToken subclass whose generic superclass keeps LinkedList<ResumeEntity> at runtime, so Gson
 * can take its getType() to deserialize a linked list of resumes.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;

import java.util.LinkedList;

class ResumeLinkedListTypeToken extends TypeToken<LinkedList<ResumeEntity>> {
    final RegisterZhuantouExperienceActivity activity;

    ResumeLinkedListTypeToken(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }
}
