/*
 * Gson type token for LinkedList<CompanyEntity>; it also keeps a reference to the registering
 * activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.CompanyEntity;

import java.util.LinkedList;

final class CompanyTypeToken extends TypeToken<LinkedList<CompanyEntity>> {
    final RegisterProfileBaseInfoActivity activity;

    CompanyTypeToken(RegisterProfileBaseInfoActivity activity) {
        this.activity = activity;
    }
}
