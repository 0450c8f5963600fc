/*
 * Handles the response to ProfileManager.submitComment and reduces it to a fixed success text or
 * the server's failure msg. A null response triggers no call on the wrapped listener.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class SubmitCommentCallback implements ItemListener {
    final ProfileManager profileManager;
    final ItemListener callback;

    SubmitCommentCallback(ProfileManager aThis, ItemListener itemListener) {
        profileManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        if(o != null) {
            try{
                JSONObject jsonObject = new JSONObject((String)o);
                int code = jsonObject.getInt("code");
                if(code == 0) {
                    // Success ignores both the server's msg and the incoming index; it always
                    // reports 0 with a fixed submitted text.
                    callback.onItemAdded(0,"提交成功");
                } else {
                    // The server's failure code is replaced by -1; only its msg is kept.
                    callback.onItemRemoved(-1,jsonObject.getString("msg"));
                }

            } catch (Exception e) {
                // The exception is not logged.
                callback.onItemRemoved(-2,"数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }
}
