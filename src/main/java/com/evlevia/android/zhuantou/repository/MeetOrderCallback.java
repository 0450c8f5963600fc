/*
 * Parses a single-order response: on code 0 the "order" field inside "data" is deserialized by
 * Gson into a MeetOrder and passed to onItemAdded. Other codes become msg(code) through
 * onItemRemoved, a parse error becomes code -2, and a null response produces no callback.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;

import org.json.JSONObject;

final class MeetOrderCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    MeetOrderCallback(OrderApi manager, ItemListener itemListener) {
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
                    // The string form of data.order is parsed, so a missing "data" or "order" key
                    // throws and is reported as -2.
                    this.callback.onItemAdded(0, (MeetOrder) new Gson().fromJson(jSONObject.getJSONObject("data").getString("order"), new MeetOrderTypeToken(this).getType()));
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
