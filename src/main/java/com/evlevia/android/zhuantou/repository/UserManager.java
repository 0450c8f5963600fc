/*
 * Lazily created singleton that owns the current UserEntity and sends account requests through
 * ApiClient. Each request method builds a parameter map and posts it with a wrapper callback,
 * which reads the reply before the caller's listener is told. init must run first because it
 * creates the UserEntity that login, resetPasswordV2 and ResumeManager.saveResumes read. clearUser
 * resets that entity's session fields after a successful logout.
 */
package com.evlevia.android.zhuantou.repository;

import android.content.Context;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.crypto.Md5Util;
import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.evlevia.android.zhuantou.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

public final class UserManager {
    private static UserManager instance;
    private boolean isInitialized = false;
    private Context context;
    /**
     * Package-visible so that the callbacks in this package can reach it; each init call replaces
     * it with an empty entity.
     */
    UserEntity user;
    private boolean isRefreshing = false;

    private UserManager() {}

    public static UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    public final void init(Context context) {
        this.context = context;
        user = new UserEntity();
    }

    /**
     * No parameters are sent; LoginCallback clears the user only when the reply code is 0.
     */
    public final void logout(ItemListener listener) {
        ApiClient.getInstance().post(ApiUrls.logoutUrl, null, new LoginCallback(this, listener));
    }


    /**
     * Uses the mtoken and phone already stored on the user, unlike resetPassword, which takes them
     * as arguments.
     */
    public final void resetPasswordV2(String password, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mtoken", user.getMToken());
        params.put("phone", user.getPhone());
        params.put("new_passwd", password);

        ApiClient.getInstance().post(ApiUrls.resetPasswordV2Url, params, new SimpleResultCallback(this, listener));
    }

    public final void resetPassword(String phone, String mtoken, String password, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("mtoken", mtoken);
        params.put("new_passwd", password);

        ApiClient.getInstance().post(ApiUrls.resetPasswordUrl, params, new ClearSessionCallback(this, listener));
    }

    public final void register(HashMap<String, String> params, ItemListener listener) {
        ApiClient.getInstance().post(ApiUrls.registerUrl, params, new RegisterResponseCallback(this, listener));
    }

    /**
     * Static and unwrapped, so the caller's listener receives the raw server reply.
     */
    public static void requestVerifyCode(String phone, String op, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("op", op);
        ApiClient.getInstance().post(ApiUrls.verifyCodeUrl, params, listener);
    }

    /**
     * Sends the phone, operation and code; the reply goes through MTokenCallback before reaching
     * the listener.
     */
    public final void checkCode(String phone, String op, String verifyCode, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("op", op);
        params.put("verify_code", verifyCode);

        ApiClient.getInstance().post(ApiUrls.checkCodeUrl, params, new MTokenCallback(this, listener));
    }

    public final void fetchLoginToken(ItemListener listener) {
        ApiClient.getInstance().post(ApiUrls.loginTokenUrl, null, new MTokenRetryCallback(this, listener));
    }

    public final void login(String phone, String passwd, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();

        // the password is hashed, then salted with the phone number and hashed again
        passwd = Md5Util.md5(Md5Util.md5(passwd) + phone);
        params.put("passwd", passwd);

        params.put("phone", phone);
        // The mtoken sent is whatever the stored user holds when this runs.
        params.put("mtoken", user.getMToken());
        params.put("login_type", "1");

        // The phone is stored before the reply arrives, so it stays set even if the login fails.
        UserManager.getInstance().user.setPhone(phone);

        ApiClient.getInstance().post(ApiUrls.loginUrl, params, new UserInfoCallback(this, listener));
    }

    public final UserEntity getUser() {
        return user;
    }

    public final void fetchSplashAd(ItemListener listener) {
        // Takes no parameters; BannerCallback calls the listener only when the reply parses and
        // its code is 0.
        ApiClient.getInstance().post(ApiUrls.splashAdUrl, null, new BannerCallback(this, listener));
    }

    public final void cancelOrder(String orderId, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);

        ApiClient.getInstance().post(ApiUrls.cancelOrderUrl, params, new SafeJsonCallback(this, listener));
    }

    public final void submitFeedback(String dest, String content, String muid, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", dest);
        params.put("content", content);
        // muid is sent only when the type is "1", and dest must not be null because equals is
        // called on it.
        if (dest.equals("1"))
            params.put("muid", muid);

        ApiClient.getInstance().post(ApiUrls.complainUrl, params, new FeedbackCallback(this, listener));
    }

    public final void refreshSession() {
        // No caller listener is involved; UserInfoRefreshCallback alone handles the reply.
        ApiClient.getInstance().post(ApiUrls.imTokenUrl, null, new UserInfoRefreshCallback(this));
    }

    public final void checkNewVersion() {
        ApiClient.getInstance().post(ApiUrls.getNewVersionUrl, null, new UpdateCheckCallback(this));
    }

    public final void setAnonymous(int anonymous, ItemListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The int is sent as a decimal string, so 1 becomes "1".
        params.put("is_anonymous", String.valueOf(anonymous));
        ApiClient.getInstance().post(ApiUrls.setAnonymousUrl, params, new StringResponseCallback(this, listener));
    }

    /**
     * Clears avatar, nickname, both tokens, muid and the IM token, and resets the expiry to 0, but
     * keeps the phone. It also sets the logout flag in PreferenceStore.
     */
    public final void clearUser() {
        user.setAvatar(null);
        user.setNickName(null);
        user.setMToken(null);
        user.setAccessToken(null);
        user.setExpiresAtTime(0L);
        user.setMuid(null);
        user.setImToken(null);
        PreferenceStore.setLogout(true);
    }
}
