/*
 * Handles the response to ProfileManager.updateSettings. Code 0 sends the server's msg to
 * onItemAdded, and any other code sends "msg(code)" to onItemRemoved. A null response triggers no
 * call.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class SettingsCallback implements ItemListener {
    final ProfileManager profileManager;
    final ItemListener callback;

    SettingsCallback(ProfileManager aThis, ItemListener itemListener) {
    	profileManager = aThis;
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
                    // For example, code 2 with msg "x" becomes onItemRemoved(2, "x(2)").
                    callback.onItemRemoved(code,jsonObject.getString("msg") + "(" + code + ")");
                }
            } catch (Exception e) {
            	e.printStackTrace();
                // Parse errors are reported as -2 with a fixed parse-failure message.
                callback.onItemRemoved(-2,"数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
    	callback.onItemRemoved(i,o);
    }
}
