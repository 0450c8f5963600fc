/*
 * Adapts the raw response string of a post into a result for the wrapped listener. The string is
 * parsed as JSON and its "code" field decides the path: code 0 hands the "data" object to
 * onItemAdded, any other code goes to onItemRemoved as the message with the code appended, and any
 * parse error is reported as code -2.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class BillCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    BillCallback(OrderApi manager, ItemListener itemListener) {
        super();
        this.api = manager;
        this.callback = itemListener;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        // A null response reports nothing, so the wrapped listener is then never called for this
        // request.
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                int i = jSONObject.getInt("code");
                if (i == 0) {
                    this.callback.onItemAdded(0, jSONObject.getJSONObject("data"));
                    return;
                }
                // Message and code are joined as msg(code), e.g. code 5 with msg "busy" becomes
                // "busy(5)".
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
