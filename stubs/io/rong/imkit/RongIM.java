/*
 * Stand-in for RongCloud IMKit's RongIM (the IM SDK no registry serves). There is no IM server:
 * init keeps one local instance, connect accepts the token and reports the connection.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private final RongIMClientWrapper client = new RongIMClientWrapper();

    public static void init(Context context, String appKey) {
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    /**
     * Replies at once with the token as onSuccess's user id; the SDK connects first and passes the
     * user's id.
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
        } else {
            callback.onSuccess(token);
        }
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
