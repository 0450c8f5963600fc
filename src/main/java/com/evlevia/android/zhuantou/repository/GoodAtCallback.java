/*
 * Turns the response to ProfileManager.updateGoodAt into a success or failure call on the wrapped
 * listener. Code 0 forwards the server's msg text, and any other code forwards msg with the code
 * appended. A null response triggers no call.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class GoodAtCallback  implements ItemListener{
    final ProfileManager profileManager;
    final ItemListener callback;

    GoodAtCallback(ProfileManager aThis, ItemListener itemListener) {
        profileManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        if (o != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) o);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    callback.onItemAdded(i, jsonObject.getString("msg"));
                } else {
                    // For example, code 3 with msg "x" reaches the listener as onItemRemoved(3,
                    // "x(3)").
                    callback.onItemRemoved(code, jsonObject.getString("msg") + "(" + code + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors are reported as -2 with a fixed parse-failure message.
                callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }
}
