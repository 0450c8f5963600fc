/*
 * Another Gson type token for ArrayList<Integer>, capturing the generic element type through an
 * anonymous-style subclass.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class IntegerListTypeTokenAlt extends TypeToken<ArrayList<Integer>> {

    final ProfileEnterpriserDetailActivity owner;

    IntegerListTypeTokenAlt(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }
}
