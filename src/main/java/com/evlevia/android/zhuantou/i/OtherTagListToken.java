/*
 * Gson type token for ArrayList<TagEntity>; PreferenceStore.getOtherTags uses it to rebuild other
 * tag lists despite generic erasure.
 */
package com.evlevia.android.zhuantou.i;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.TagEntity;

import java.util.ArrayList;

final class OtherTagListToken extends TypeToken<ArrayList<TagEntity>> {

}
