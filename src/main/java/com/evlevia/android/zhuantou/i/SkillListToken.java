/*
 * Gson type token for ArrayList<GoodAtSolveEntity>, used by PreferenceStore.setSkills so the list
 * is serialised with its element type.
 */
package com.evlevia.android.zhuantou.i;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;

import java.util.ArrayList;

final class SkillListToken extends TypeToken<ArrayList<GoodAtSolveEntity>> {

}
