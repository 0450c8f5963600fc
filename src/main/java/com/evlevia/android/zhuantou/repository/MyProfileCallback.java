/*
 * Handles the raw JSON reply of a profile load. On code 0 it parses data into ProfileManager's
 * profile with Gson and copies the user type, anonymity, avatar, company, name and gender onto
 * UserManager's user. It then clears the logout flag and passes the raw reply on. Other codes
 * report msg with the code appended, and any exception reports -2 after printing its trace. Both
 * ProfileManager and UserManager are shared, so the thread that delivers the reply is the one that
 * writes to them.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Loads the current user's profile, caches it on ProfileManager and copies key fields into
 * UserManager's user.
 */
final class MyProfileCallback implements ItemListener {
    /**
     * Its profile field is overwritten on every code-0 reply that has data.
     */
    final ProfileManager profileManager;
    final ItemListener callback;

    MyProfileCallback(ProfileManager aThis, ItemListener itemListener) {
        profileManager = aThis;
        callback = itemListener;
    }

    @Override
    public final void onItemAdded(int i, Object o) {
        if (o != null) {
            try{

                JSONObject jsonObject = new JSONObject((String)o);
                int code = jsonObject.getInt("code");
                if(code == 0) {
                    Gson gson = new Gson();
                    Type type = new MyProfileTypeToken(this).getType();
                    // getJSONObject throws when data is missing or is not an object, so such a
                    // reply goes to the catch and reports -2 even though its code was 0.
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj != null) {
                        // The profile is cached before user_type is read, so a missing user_type
                        // leaves it updated but is still reported as -2.
                        profileManager.profile = gson.fromJson(dataObj.toString(),type);
                        int userType = dataObj.getInt("user_type");
                        // uploadWorkCard later sends this register type as auth_type.
                        UserManager.getInstance().getUser().setRegisterType(userType);

                        //更新
                        UserManager.getInstance().getUser().setIsAnonymous(profileManager.profile.getIs_anonymous());
                        // Each setter takes the value Gson parsed. A key absent from data
                        // therefore replaces the user's field with the profile's default instead
                        // of keeping the old value.
                        UserManager.getInstance().getUser().setAvatar(profileManager.profile.getHead());
                        UserManager.getInstance().getUser().setCurCompanyInfo(profileManager.profile.getCur_company());
                        UserManager.getInstance().getUser().setUserName(profileManager.profile.getName());
                        // Gender is converted to its string form before it is stored.
                        UserManager.getInstance().getUser().setGender(""+profileManager.profile.getGender());
                    }

                    UserManager.getInstance();
                    // The logout flag is cleared only after a code-0 reply.
                    PreferenceStore.setLogout(false);
                    // The listener receives the raw JSON string, not the parsed entity.
                    callback.onItemAdded(i,o);

                } else {
                    // A missing msg throws here, and the server's code is then replaced by -2.
                    callback.onItemRemoved(code, jsonObject.getString("msg") + "(" + code + ")");
                }

            } catch (Exception e) {
                // An exception thrown inside the listener's onItemAdded also lands here, so the
                // listener can be told of success and then of -2.
                e.printStackTrace();
                callback.onItemRemoved(-2,"数据解析失败");
            }
        }

    }

    @Override
    public final void onItemRemoved(int i, Object o) {
        // Failures from below are forwarded unchanged.
        callback.onItemRemoved(i,o);
    }
}
