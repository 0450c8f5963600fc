/*
 * Handles the reply to the request posted by UserManager.logout. On code 0 it clears the stored
 * user's session fields, reports the server message as success and then calls LogFileWriter.init.
 * Code 1004 reports the message as a failure, and every other code reports success with an empty
 * message.
 */
package com.evlevia.android.zhuantou.repository;

import org.json.JSONObject;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;

final class LoginCallback implements ItemListener {
    final UserManager userManager;
    final ItemListener callback;

    LoginCallback(UserManager userManager, ItemListener callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String message = jsonObject.getString("msg");
                // The user is cleared before the listener runs, so the listener already sees the
                // cleared state.
                UserManager.getInstance().clearUser();
                this.callback.onItemAdded(0, message);

                LogFileWriter.init();

            } else if (code == 1004) {
                String message = jsonObject.getString("msg");
                this.callback.onItemRemoved(1004, message);
            } else if (code == 1000) {
                this.callback.onItemAdded(0, "");
            } else {
                this.callback.onItemAdded(0, "");
            }
        } catch (Exception e) {
            // Any exception, including a null or non-String payload, is reported as -1 with the
            // raw data.
            this.callback.onItemRemoved(-1, data);
        }
    }

    @Override
    public final void onItemRemoved(int id, Object data) {
        // The upstream error code is replaced by -1; only the payload is kept.
        this.callback.onItemRemoved(-1, data);
    }
}
