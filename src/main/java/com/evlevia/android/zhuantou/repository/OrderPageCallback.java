/*
 * Parses a paged order-list response: on code 0 the "data" field is read as a string and
 * deserialized by Gson into a MeetOrderPageEntity for onItemAdded. Non-zero codes reach
 * onItemRemoved as msg(code), JSON or Gson failures as code -2, and a null response results in no
 * callback at all.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.MeetOrderPageEntity;

import org.json.JSONObject;

final class OrderPageCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    OrderPageCallback(OrderApi manager, ItemListener itemListener) {
        super();
        this.api = manager;
        this.callback = itemListener;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                int i = jSONObject.getInt("code");
                if (i == 0) {
                    Gson gson = new Gson();
                    // The data value is read back as text so Gson can parse it with the captured
                    // MeetOrderPageEntity type.
                    this.callback.onItemAdded(0, (MeetOrderPageEntity) gson.fromJson(jSONObject.getString("data"), new OrderPageTypeToken(this).getType()));
                    return;
                }
                this.callback.onItemRemoved(i, jSONObject.getString("msg") + "(" + i + ")");
            } catch (Exception e) {
                this.callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int typeId, Object msg) {
        this.callback.onItemRemoved(typeId, msg);
    }
}
