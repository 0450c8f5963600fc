/*
 * Gson type token for ArrayList<Integer>, letting Gson read a JSON array into boxed integers
 * despite erasure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {

    final ProfileEnterpriserDetailActivity owner;

    IntegerListTypeToken(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }
}
