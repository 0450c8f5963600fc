/*
 * Gson TypeToken subclass capturing LinkedList<ResumeEntity>, so getType() gives the parameterized
 * type needed to deserialize the stored entries as a linked list.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;

import java.util.LinkedList;

/**
 * 录入列表类型的Type token。
 */
final class ExperienceResumeListTypeToken extends TypeToken<LinkedList<ResumeEntity>> {
    final RegisterZhuantouExperienceActivity activity;

    ExperienceResumeListTypeToken(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }
}
