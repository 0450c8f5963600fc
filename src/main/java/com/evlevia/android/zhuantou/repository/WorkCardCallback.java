/*
 * Handles the response to ProfileManager.uploadWorkCard. Code 0 forwards the server's msg to
 * onItemAdded, and any other code forwards msg without the code appended. A null response triggers
 * no call.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

final class WorkCardCallback implements ItemListener{
    final ProfileManager profileManager;
    final ItemListener callback;

    WorkCardCallback(ProfileManager aThis, ItemListener itemListener) {
        profileManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        if(o != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) o);
                int code = jsonObject.getInt("code");

                if (code == 0) {
                    // Success reports the response code, which is 0 here, instead of the incoming
                    // index i.
                    callback.onItemAdded(code, jsonObject.getString("msg"));
                } else {
                    callback.onItemRemoved(code, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures use -1 here, where the sibling callbacks use -2.
                callback.onItemRemoved(-1, "系统繁忙请");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }
}
