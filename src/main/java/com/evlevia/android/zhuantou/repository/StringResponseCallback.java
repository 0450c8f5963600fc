/*
 * Converts a JSON reply string into a listener call. Code 0 passes "msg" to onItemAdded with
 * position 0. Other codes pass the code as the position and text such as "busy(7)" to
 * onItemRemoved. Removals received from upstream are forwarded unchanged, and a null reply
 * triggers nothing.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

final class StringResponseCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    StringResponseCallback (final UserManager owner, final ItemListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onItemAdded(int position, Object item) {
        if (item != null) {
            try {
                JSONObject json = new JSONObject((String) item);
                final int code = json.getInt("code");
                // Both keys are read before branching, so a success reply that lacks "msg" is
                // treated as a parse failure.
                final String msg = json.getString("msg");
                if (code == 0) {
                    this.listener.onItemAdded(code, msg);
                } else {
                    this.listener.onItemRemoved(code, msg + "(" + code + ")");
                }
            } catch (JSONException e) {
                // A malformed reply is logged and reported to the listener as a failure.
                e.printStackTrace();
                this.listener.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
        this.listener.onItemRemoved(position, item);
    }


}
