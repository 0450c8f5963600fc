/*
 * Routes a JSON reply to the wrapped listener by its "code" field. Code 0 goes to onItemAdded with
 * the original id and the code, and any other code goes to onItemRemoved with that code and the
 * raw reply. A malformed reply becomes onItemRemoved(1002, exception text), and upstream failures
 * are forwarded unchanged.
 */
package com.evlevia.android.zhuantou.repository;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class CodeCheckCallback implements ItemListener {
    final AuthManager helper;
    final ItemListener callback;

    CodeCheckCallback(AuthManager helper, ItemListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        // A null reply produces no callback at all.
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    // Unlike the other branches, the caller's id is kept here rather than being
                    // replaced by the code.
                    this.callback.onItemAdded(id, code);
                } else {
                    this.callback.onItemRemoved(code, data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.callback.onItemRemoved(1002, e.toString());
            }
        }
    }

    @Override
    public final void onItemRemoved(int id, Object data) {
        this.callback.onItemRemoved(id, data);
    }
}
