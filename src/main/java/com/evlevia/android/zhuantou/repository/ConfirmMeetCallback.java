/*
 * Adapts a raw JSON reply to the caller's ItemListener. Code 0 becomes onItemAdded with a fixed
 * text; any other code becomes onItemRemoved with that code; a parse failure becomes onItemRemoved
 * with -2. Failures reported to this wrapper are forwarded unchanged. Because the listener is
 * called inside the try, an exception it throws is also caught and reported as -2.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class ConfirmMeetCallback implements ItemListener {
    final OrderApi api;
    final ItemListener callback;

    ConfirmMeetCallback(OrderApi manager, ItemListener itemListener) {
        super();
        this.api = manager;
        this.callback = itemListener;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        // A null reply notifies nothing. A non-String reply fails the cast and reports -2.
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                // getInt throws when code is missing or not numeric, and that ends in the catch
                // with -2.
                int i = jSONObject.getInt("code");
                // Success delivers a fixed string, and the reply's data is not read.
                if (i == 0) {
                    this.callback.onItemAdded(0, "提交成功");
                    return;
                }
                // Error text is msg followed by the code in brackets, e.g. x(7).
                this.callback.onItemRemoved(i, jSONObject.getString("msg") + "(" + i + ")");
            } catch (Exception e) {
                this.callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int typeId, Object msg) {
        // Transport failures pass through with the caller's own code and message.
        this.callback.onItemRemoved(typeId, msg);
    }
}
