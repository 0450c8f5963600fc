/*
 * Handles the response to ProfileManager.loadProfileHome. On code 0 it records the requested uid
 * as the manager's currentUid, then uses Gson and ProfileHomeTypeToken to turn data.profile into a
 * ProfileHomeEntity. That entity is cached on the manager, and the cached object is passed on.
 * Other codes reach onItemRemoved with the server's msg.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;

import java.lang.reflect.Type;

import org.json.JSONObject;

final class ProfileHomeCallback implements ItemListener{
    final ProfileManager profileManager;
    /**
     * The tomuid the request was sent for, kept so that it is recorded only after a code-0
     * response.
     */
    final String uid;
    final ItemListener callback;

    ProfileHomeCallback(ProfileManager aThis,String uid ,ItemListener itemListener) {
        profileManager = aThis;
        this.uid = uid;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        if(o != null) {
            try{

                JSONObject jsonObject = new JSONObject((String)o);
                int code = jsonObject.getInt("code");
                if(code == 0) {
                    Gson gson = new Gson();
                    Type type = new ProfileHomeTypeToken(this).getType();
                    // currentUid is set before data is read. If data or profile is missing, the
                    // uid changes while profileHome keeps its earlier value, and the listener gets
                    // the -2 failure.
                    profileManager.currentUid = uid;
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj != null) {
                        profileManager.profileHome = gson.fromJson(dataObj.get("profile").toString(),type);
                    }

                    callback.onItemAdded(i,profileManager.profileHome);

                } else {
                    callback.onItemRemoved(code,jsonObject.getString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
                // Every caught exception calls LogFileWriter.release before the listener gets -2
                // and the fixed parse-failure message.
                LogFileWriter.release();
                callback.onItemRemoved(-2,"数据解析失败");
            }
        }

    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        callback.onItemRemoved(i,o);
    }
}
