/*
 * Handles the response to ProfileManager.updateProfile. Code 0 sends msg to onItemAdded, and any
 * other code sends "msg(code)" to onItemRemoved. A null response produces no call.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class UpdateCallback implements ItemListener {
    final ProfileManager profileManager;
    final ItemListener callback;

    UpdateCallback(ProfileManager aThis, ItemListener itemListener) {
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
                    // For example, code 4 with msg "x" becomes onItemRemoved(4, "x(4)").
                    callback.onItemRemoved(code, jsonObject.getString("msg") + "(" + code + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure text is the exception's toString output rather than a fixed message.
                callback.onItemRemoved(-2, e.toString());
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }

}
