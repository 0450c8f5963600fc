/*
 * Gson type token for LinkedList<ResumeEntity>. Subclassing keeps the element type so a JSON array
 * deserializes into resume entries.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;

import java.util.LinkedList;

final class RegisterResumeListTypeToken extends TypeToken<LinkedList<ResumeEntity>> {
    final RegisterEnterpriserDetailActivity owner;

    RegisterResumeListTypeToken(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }
}
