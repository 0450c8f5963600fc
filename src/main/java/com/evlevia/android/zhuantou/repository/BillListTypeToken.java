/*
 * Gson TypeToken subclass capturing ArrayList<BillEntity>, so the bill array is deserialized with
 * its element type rather than as raw maps.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.BillEntity;

import java.util.ArrayList;

final class BillListTypeToken extends TypeToken<ArrayList<BillEntity>> {
    final BillListCallback owner;

    BillListTypeToken(BillListCallback manager) {
        super();
        this.owner = manager;
    }
}
