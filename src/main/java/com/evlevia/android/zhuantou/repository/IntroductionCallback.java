/*
 * Handles the response to ProfileManager.updateIntroduction for both the enterprise and the
 * personal endpoint. Code 0 passes msg to onItemAdded, and any other code passes "msg(code)" to
 * onItemRemoved. A null response produces no call.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class IntroductionCallback implements ItemListener{
    final ProfileManager profileManager;
    final ItemListener callback;

    IntroductionCallback(ProfileManager aThis, ItemListener itemListener) {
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
                    callback.onItemRemoved(code, jsonObject.getString("msg") + "(" + code + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Here the failure message is the exception's own toString text, not a fixed
                // string.
                callback.onItemRemoved(-2, e.toString());
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        // Transport failures are passed through with their code and message unchanged.
        callback.onItemRemoved(i,o);
    }
}
