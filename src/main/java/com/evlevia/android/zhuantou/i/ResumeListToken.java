/*
 * Gson type token for ArrayList<ResumeEntity>, used by PreferenceStore.getResumes to restore typed
 * resume lists.
 */
package com.evlevia.android.zhuantou.i;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;

import java.util.ArrayList;

final class ResumeListToken extends TypeToken<ArrayList<ResumeEntity>> {

}
