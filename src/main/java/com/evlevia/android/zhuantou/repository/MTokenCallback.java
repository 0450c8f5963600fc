/*
 * Pulls an "mtoken" string out of a successful JSON reply, stores it on the owner's user and hands
 * it to the wrapped listener. The reply must hold both "code" and "msg". On code 0 the "data"
 * field is read as text and parsed again as its own JSON object. Nonzero codes are forwarded with
 * the server code itself as the position, and a null reply is ignored.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class MTokenCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    MTokenCallback(final UserManager owner, final ItemListener listener) {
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
                    String mtoken = new JSONObject(data).getString("mtoken");
                    // The token is stored before the listener is notified, so the listener can
                    // already read it back from the user object.
                    this.owner.user.setMToken(mtoken);
                    this.listener.onItemAdded(position, mtoken);
                } else {
                    this.listener.onItemRemoved(code, msg + "(" + code + ")");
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
