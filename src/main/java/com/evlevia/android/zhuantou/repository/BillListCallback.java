/*
 * Parses the wallet bill response: on code 0 the "data.bill" array is turned into a list of
 * BillEntity with Gson. The list is stored on the OrderApi before the listener is notified, and
 * non-zero codes or parse errors go to onItemRemoved as in the other response callbacks.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONArray;
import org.json.JSONObject;

final class BillListCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    BillListCallback(OrderApi manager, ItemListener itemListener) {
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
                    // A missing "data" or "bill" key throws here and ends up as the -2 parse
                    // failure.
                    JSONArray jSONArray = jSONObject.getJSONObject("data").getJSONArray("bill");
                    Gson gson = new Gson();
                    Type type = new BillListTypeToken(this).getType();
                    // Stored on the shared OrderApi first, so getBills() already returns this same
                    // list when the listener runs.
                    this.api.bills = gson.fromJson(jSONArray.toString(), type);
                    this.callback.onItemAdded(0, this.api.bills);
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
