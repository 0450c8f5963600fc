/*
 * Gson type token for LinkedList<SkillEntity>. Subclassing keeps the element type so a JSON array
 * deserializes into skill entries.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.SkillEntity;

import java.util.LinkedList;

final class RegisterSkillListTypeToken extends TypeToken<LinkedList<SkillEntity>> {
    final RegisterEnterpriserDetailActivity owner;

    RegisterSkillListTypeToken(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }
}
