/*
 * Pulls "mtoken" from a successful reply the same way as MTokenCallback. It stores the token on
 * the owner's user, then passes it to the listener with the caller's position. It differs only in
 * its failure code: a nonzero server code is reported as 1001 with text like "expired(3)", and the
 * real code survives only inside the text. Null replies are ignored.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class MTokenRetryCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    MTokenRetryCallback(final UserManager owner, final ItemListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onItemAdded(int position, Object item) {
        if (item != null) {
            try {
                JSONObject json = new JSONObject((String) item);
                final int code = json.getInt("code");
                final String msg = json.getString("msg");
                if (code == 0) {
                    final String data = json.getString("data");
                    // If "data" lacks "mtoken", this throws; the exception is caught below and
                    // reported as -2 with a fixed message.
                    String mtoken = new JSONObject(data).getString("mtoken");
                    this.owner.user.setMToken(mtoken);
                    this.listener.onItemAdded(position, mtoken);
                } else {
                    this.listener.onItemRemoved(1001, msg + "(" + code + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.listener.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
        this.listener.onItemRemoved(position, item);
    }


}
