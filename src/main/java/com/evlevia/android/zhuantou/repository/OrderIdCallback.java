/*
 * Handles the create-order response: code 0 passes the string at "data.order_id" to onItemAdded.
 * Other codes go to onItemRemoved as msg(code), a missing key or malformed JSON goes out as code
 * -2, and a null response triggers no callback; errors raised by the client itself are forwarded
 * unchanged.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class OrderIdCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    OrderIdCallback(OrderApi manager, ItemListener itemListener) {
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
                    // If "data" or "order_id" is absent the lookup throws and the catch reports
                    // code -2 rather than a partial result.
                    this.callback.onItemAdded(0, jSONObject.getJSONObject("data").getString("order_id"));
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
