/*
 * Checks a JSON reply's "code" and "msg" and relays the result to a wrapped listener. On code 0
 * the whole original reply string, not just the message, goes to onItemAdded with position 0.
 * Other codes become a removal with 1001 and text such as "busy(5)" for msg "busy" and code 5. A
 * null reply produces no callback.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    JsonResponseCallback (final UserManager owner, final ItemListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onItemAdded(int position, Object item) {
        if (item != null) {
            try {
                JSONObject json = new JSONObject((String) item);
                final int code = json.getInt("code");
                final String msg = json.getString("msg");
                if (code == 0) {
                    this.listener.onItemAdded(code, item);
                } else {
                    this.listener.onItemRemoved(1001, msg + "(" + code + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON failure, including a missing "code" or "msg" key, yields 1001 with the
                // fixed text "system error".
                this.listener.onItemRemoved(1001, "system error");
            }
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
        this.listener.onItemRemoved(position, item);
    }


}
