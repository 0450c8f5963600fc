/*
 * Reads "code" and "msg" from a JSON reply. Code 0 passes the message to onItemAdded, and any
 * other code passes the message with the code appended to onItemRemoved. Parse failures are
 * reported as -2 with a fixed message.
 */
package com.evlevia.android.zhuantou.repository;

import org.json.JSONObject;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class FeedbackCallback implements ItemListener {
    final UserManager userManager;
    final ItemListener callback;

    FeedbackCallback(UserManager userManager, ItemListener callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                id = jsonObject.getInt("code");
                // "msg" is required even on success, so a reply without it falls into the catch.
                String message = jsonObject.getString("msg");
                if (id == 0) {
                    this.callback.onItemAdded(id, message);
                } else {
                    // For example, code 1003 with msg "busy" yields onItemRemoved(1003,
                    // "busy(1003)").
                    this.callback.onItemRemoved(id, message + "(" + id + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int id, Object data) {
        this.callback.onItemRemoved(id, data);
    }
}
