/*
 * Handles a raw JSON reply that may carry a login token. On code 0, if data has access_token, it
 * stores the token, the expiry and the user's username, nickname and avatar on UserManager's
 * shared user, then passes msg to the listener as the success value. Only JSONException is caught,
 * unlike the sibling callbacks. A non-String reply therefore throws ClassCastException out of
 * onItemAdded, and exceptions from the listener reach the caller.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success with an "access_token", copies the token, expiry and profile fields onto the shared
 * user.
 */
final class RegisterResponseCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    RegisterResponseCallback(final UserManager owner, final ItemListener listener) {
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
                    // A missing data, or data that is not an object, throws and becomes -2 even
                    // though code was 0.
                    JSONObject data = json.getJSONObject("data");
                    UserManager userManager = UserManager.getInstance();
                    // Without "access_token" the user is left as it was, but success is still
                    // reported.
                    if (data.has("access_token")) {
                        // All fields are read before any setter runs. A missing one therefore
                        // leaves the user untouched and ends in -2.
                        final String access_token = data.getString("access_token");
                        // getLong accepts a number or a numeric string, and the value is stored as
                        // given with no unit conversion.
                        final long expires_at = data.getLong("expires_at");
                        JSONObject userJson = data.getJSONObject("user");
                        final String username = userJson.getString("username");
                        final String nickname = userJson.getString("nickname");
                        final String avatar = userJson.getString("avatar");
                        // The setters run one after another once every read has succeeded, so the
                        // token and its expiry are always replaced together.
                        userManager.getUser().setMToken(access_token);
                        userManager.getUser().setExpiresAtTime(expires_at);
                        userManager.getUser().setUserName(username);
                        userManager.getUser().setNickName(nickname);
                        userManager.getUser().setAvatar(avatar);
                    }

                    // "msg" is read after the user is updated. If it is missing, the listener gets
                    // -2 although the new token is already stored.
                    this.listener.onItemAdded(position, json.getString("msg"));
                } else {
                    // A nonzero code without msg throws JSONException here and is reported as -2
                    // instead of its own code.
                    this.listener.onItemRemoved(code, json.getString("msg") + "(" + code + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
        // Failures from below are forwarded unchanged.
        this.listener.onItemRemoved(position, item);
    }

}
