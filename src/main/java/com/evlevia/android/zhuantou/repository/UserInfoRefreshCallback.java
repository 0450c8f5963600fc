/*
 * Silently refreshes the shared user profile from a reply. On code 0 the "data" object is mapped
 * to a LoginUserEntity via LoginUserRefreshTypeToken and its fields are copied onto
 * UserManager.getInstance().getUser(). There is no listener. Failures are only printed, and the
 * logout flag is only ever cleared here, never set. A non-empty IM token posts GET_IM_TOKEN_SUCC;
 * an empty one posts nothing.
 */
package com.evlevia.android.zhuantou.repository;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.LoginUserEntity;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

final class UserInfoRefreshCallback implements ItemListener {
    final UserManager owner;

    UserInfoRefreshCallback(final UserManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemAdded(int position, Object item) {
        if (item != null) {
            try {
                JSONObject json = new JSONObject((String) item);
                final int code = json.getInt("code");
                if (code == 0) {
                    final JSONObject data = json.getJSONObject("data");
                    Gson gson = new Gson();
                    Type loginUserTypeToken = new LoginUserRefreshTypeToken(this).getType();
                    if (data != null) {
                        LoginUserEntity entity = gson.fromJson(data.toString(), loginUserTypeToken);
                        if (entity != null) {
                            UserManager userManager = UserManager.getInstance();
                            // Same ten fields as in UserInfoCallback are copied, with gender
                            // converted through String.valueOf.
                            userManager.getUser().setCurCompanyInfo(entity.getCur_company());
                            userManager.getUser().setGender(String.valueOf(entity.getGender()));
                            userManager.getUser().setUserName(entity.getName());
                            userManager.getUser().setBg(entity.getHome_bg());
                            userManager.getUser().setImToken(entity.getIm_token());
                            userManager.getUser().setUserType(entity.getUser_type());
                            userManager.getUser().setIsAnonymous(entity.getIs_anonymous());
                            userManager.getUser().setUserArea(entity.getArea());
                            userManager.getUser().setAuthStatus(entity.getAuth_status());
                            userManager.getUser().setAvatar(entity.getHead());
                            // Only the success event exists on this path, so a refresh never posts
                            // GET_IM_TOKEN and never starts an IM token fetch.
                            if (!StringUtil.isEmpty(entity.getIm_token())) {
                                EventBus.getDefault().post(LoginEvent.GET_IM_TOKEN_SUCC);
                            }
                            UserManager.getInstance();
                            // The logout flag is cleared only after the event has been posted.
                            PreferenceStore.setLogout(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
    }
}
