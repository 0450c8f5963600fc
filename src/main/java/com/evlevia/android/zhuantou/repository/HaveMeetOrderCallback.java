/*
 * Turns a raw JSON reply into a FollowListEntity for the caller. Code 0 parses data with Gson
 * through HaveMeetOrderTypeToken; any other code reports msg with the code appended; any exception
 * reports -2 after printing its stack trace.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

import org.json.JSONObject;

final class HaveMeetOrderCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    HaveMeetOrderCallback(OrderApi manager, ItemListener itemListener) {
        super();
        this.api = manager;
        this.callback = itemListener;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        // Null replies notify nothing.
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                int i = jSONObject.getInt("code");
                // data is fetched with getString, which yields the JSON text even when data is an
                // object, and Gson parses that text.
                if (i == 0) {
                    // A new Gson is created for each reply; no instance is shared.
                    Gson gson = new Gson();
                    // data is parsed by Gson into FollowListEntity. A failure while parsing, or
                    // inside the listener, lands in the catch.
                    this.callback.onItemAdded(0, (FollowListEntity) gson.fromJson(jSONObject.getString("data"), new HaveMeetOrderTypeToken(this).getType()));
                    return;
                }
                // Example: a reply with code 5 and msg x gives onItemRemoved(5, "x(5)"). A missing
                // msg throws instead, so the reply is reported as -2 rather than 5.
                this.callback.onItemRemoved(i, jSONObject.getString("msg") + "(" + i + ")");
            } catch (Exception e) {
                // This is the only callback here that logs the stack trace before reporting -2.
                e.printStackTrace();
                this.callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int typeId, Object msg) {
        // Failures from below are forwarded unchanged.
        this.callback.onItemRemoved(typeId, msg);
    }
}
