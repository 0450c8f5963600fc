/*
 * Response callback for requests whose success carries no payload. Code 0 yields an empty string
 * to onItemAdded, other codes yield msg(code) to onItemRemoved, and a parse failure yields code
 * -2; a null response reports nothing.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class EmptyResultCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    EmptyResultCallback(OrderApi manager, ItemListener itemListener) {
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
                    // The empty string only signals success; listeners should not expect data in
                    // it.
                    this.callback.onItemAdded(0, "");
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
