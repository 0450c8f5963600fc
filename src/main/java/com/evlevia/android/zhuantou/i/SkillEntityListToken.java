/*
 * Gson type token for ArrayList<GoodAtSolveEntity>, used by PreferenceStore.getSkills to turn
 * stored JSON back into a list.
 */
package com.evlevia.android.zhuantou.i;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;

import java.util.ArrayList;

final class SkillEntityListToken extends TypeToken<ArrayList<GoodAtSolveEntity>> {

}
