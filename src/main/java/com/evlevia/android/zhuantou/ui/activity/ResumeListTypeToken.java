/*
 * Same pattern as ResumeLinkedListTypeToken, except that getType() reports
 * ArrayList<ResumeEntity>, so Gson builds an array-backed list of resumes.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;

import java.util.ArrayList;

class ResumeListTypeToken extends TypeToken<ArrayList<ResumeEntity>> {
    final RegisterZhuantouExperienceActivity activity;

    ResumeListTypeToken(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }
}
