/*
 * Gson TypeToken subclass capturing MeetOrderPageEntity so the page response can be deserialized
 * through getType().
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.MeetOrderPageEntity;

final class OrderPageTypeToken extends TypeToken<MeetOrderPageEntity> {
    final OrderPageCallback owner;

    OrderPageTypeToken(OrderPageCallback orderPageCallback) {
        super();
        this.owner = orderPageCallback;
    }
}
