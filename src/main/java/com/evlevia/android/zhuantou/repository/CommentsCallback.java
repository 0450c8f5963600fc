/*
 * Parses the response to ProfileManager.loadComments, a JSON string with a code field. On code 0,
 * Gson turns the data object into a CommentTotalEntity, which is cached on the manager and then
 * passed on. Other codes, parse errors and transport failures all go to the wrapped listener's
 * onItemRemoved.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;

import java.lang.reflect.Type;

import org.json.JSONObject;

final class CommentsCallback implements ItemListener{
    final ProfileManager profileManager;
    final ItemListener callback;

    CommentsCallback(ProfileManager aThis, ItemListener itemListener) {
        profileManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        // A null response triggers no call, so the caller's listener is never notified.
        if(o != null) {
            try{
                JSONObject jsonObject = new JSONObject((String)o);
                int code = jsonObject.getInt("code");
                if(code == 0) {
                    Gson gson = new Gson();
                    Type type = new CommentTotalTypeToken(this).getType();
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj != null) {
                        profileManager.commentTotal = gson.fromJson(dataObj.toString(),type);
                    }

                    // The listener receives the object just stored in ProfileManager.commentTotal,
                    // together with the index it was given.
                    callback.onItemAdded(i,profileManager.commentTotal);

                } else {
                    callback.onItemRemoved(code,jsonObject.getString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a cast failure when the response is not a String,
                // becomes code -2 with a fixed parse-failure message.
                callback.onItemRemoved(-2,"数据解析失败");
            }
        }

    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }
}
