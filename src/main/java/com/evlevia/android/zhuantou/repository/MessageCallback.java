/*
 * Maps a code/msg JSON response to the wrapped listener for a WeChatPayManager request. Code 0
 * passes msg as success, and any other code passes "msg(code)" as failure. Parse errors and
 * transport errors are both reported with fixed system-busy messages.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class MessageCallback implements ItemListener{
    final WeChatPayManager manager;
    final ItemListener callback;

    MessageCallback(WeChatPayManager aThis, ItemListener itemListener) {
        manager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        if(o != null) {
            try {
                JSONObject jsonObject = new JSONObject((String)o);
                int code = jsonObject.getInt("code");

                if(code == 0) {
                    callback.onItemAdded(i,jsonObject.getString("msg"));
                } else {
                    callback.onItemRemoved(code,jsonObject.getString("msg") + "(" + code + ")");
                }
            } catch (Exception e) {
                // The exception is not logged; the listener gets -2 and a message that ends in
                // "(-2)".
                callback.onItemRemoved(-2,"系统繁忙(-2)");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        // The incoming message o is dropped; only the code i reaches the listener.
        callback.onItemRemoved(i,"系统繁忙");
    }
}
