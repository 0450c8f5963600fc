/*
 * Gson type token that captures LinkedList<CompanyEntity>, so a JSON array can be parsed into that
 * typed list despite erasure.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.CompanyEntity;

import java.util.LinkedList;

final class CompanyListTypeToken extends TypeToken<LinkedList<CompanyEntity>> {
    final RegisterProfileBaseInfoActivity activity;

    CompanyListTypeToken(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }
}
