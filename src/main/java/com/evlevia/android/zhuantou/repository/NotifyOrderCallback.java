/*
 * Maps a raw JSON reply to the caller's ItemListener in the same way as ConfirmMeetCallback. Code
 * 0 becomes a fixed success text, any other code becomes msg with the code appended, and any
 * failure becomes -2.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class NotifyOrderCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    NotifyOrderCallback(OrderApi manager, ItemListener itemListener) {
        super();
        this.api = manager;
        this.callback = itemListener;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        // A null reply is dropped without any callback.
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                // A missing or non-numeric code throws and is reported as -2.
                int i = jSONObject.getInt("code");
                // Success sends a fixed string instead of server data.
                if (i == 0) {
                    this.callback.onItemAdded(0, "提交成功");
                    return;
                }
                // The code is appended to msg, e.g. msg x with code 8 gives x(8). Parse errors
                // give -2.
                this.callback.onItemRemoved(i, jSONObject.getString("msg") + "(" + i + ")");
            } catch (Exception e) {
                // Exceptions from the listener itself are caught here too, so the listener can be
                // told -2 right after a success call.
                this.callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int typeId, Object msg) {
        // Failures from below pass through with their own code and message.
        this.callback.onItemRemoved(typeId, msg);
    }
}
