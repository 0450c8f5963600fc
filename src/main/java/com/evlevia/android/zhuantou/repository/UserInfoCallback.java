/*
 * Applies a user-profile reply to the shared UserManager user and keeps the stored logout flag in
 * step with the result. On code 0 the "data" object is mapped with Gson to a LoginUserEntity and
 * its fields are copied onto UserManager.getInstance().getUser(). The logout flag is then cleared,
 * the listener gets the "msg" text, and a LoginEvent on EventBus tells whether an IM token must
 * still be fetched. Every failure path sets the logout flag to true before notifying the listener.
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

final class UserInfoCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    UserInfoCallback(final UserManager owner, final ItemListener listener) {
        this.owner = owner;
        this.listener = listener;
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
                    Type loginUserTypeToken = new LoginUserTypeToken(this).getType();
                    if (data != null) {
                        LoginUserEntity entity = gson.fromJson(data.toString(), loginUserTypeToken);
                        if (entity != null) {
                            UserManager userManager = UserManager.getInstance();
                            // The singleton from getInstance() is updated, not the owner field;
                            // ten fields are copied, with gender turned into text via
                            // String.valueOf.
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
                            UserManager.getInstance();
                            // The flag is cleared before the listener call, so code run from
                            // onItemAdded already sees the user as not logged out.
                            PreferenceStore.setLogout(false);
                            // The listener is told before either IM token event is posted, and the
                            // caller's position is passed through.
                            this.listener.onItemAdded(position, json.getString("msg"));
                            // Without an IM token one has to be requested first
                            if (StringUtil.isEmpty(entity.getIm_token())) {
                                EventBus.getDefault().post(LoginEvent.GET_IM_TOKEN);
                            } else {
                                EventBus.getDefault().post(LoginEvent.GET_IM_TOKEN_SUCC);
                            }
                        } else {
                            UserManager.getInstance();
                            PreferenceStore.setLogout(true);
                            // A null entity is reported as 1002 with an empty message.
                            this.listener.onItemRemoved(1002, "");
                        }
                    } else {
                        UserManager.getInstance();
                        PreferenceStore.setLogout(true);
                        this.listener.onItemRemoved(1002, json.getJSONObject("msg") + "(" + code + ")");
                    }
                } else {
                    UserManager.getInstance();
                    PreferenceStore.setLogout(true);
                    // A server-side failure uses the server code as the position and text such as
                    // "denied(4)".
                    this.listener.onItemRemoved(code, json.getString("msg") + "(" + code + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                UserManager.getInstance();
                PreferenceStore.setLogout(true);
                // Any exception, including a failed Gson mapping or a missing key, marks the user
                // as logged out and reports -2 with a fixed message.
                this.listener.onItemRemoved(-2, "数据解析失败");
            }
        } else {
            UserManager.getInstance();
            PreferenceStore.setLogout(true);
            // A null reply is treated as a network failure and reported as -1 with a fixed
            // message. The sibling callbacks here ignore a null reply instead.
            this.listener.onItemRemoved(-1, "网络错误");
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
        this.listener.onItemRemoved(position, item);
    }

}
