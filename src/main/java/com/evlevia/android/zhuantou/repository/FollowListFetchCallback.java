/*
 * Follows the same steps as FollowListCallback but uses its own type token. On code 0 the "data"
 * member is mapped to a FollowListEntity and sent with id 0. A nonzero code sends the raw reply to
 * onItemRemoved. A JSONException becomes 1002 with a fixed message, while Gson runtime errors are
 * not caught here.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.FollowListEntity;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowListFetchCallback implements ItemListener {
    final AuthManager helper;
    final ItemListener callback;

    FollowListFetchCallback(AuthManager helper, ItemListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                // From here on the id parameter holds the server code, so the caller's id is lost.
                id = jsonObject.getInt("code");
                if (id == 0) {
                    FollowListEntity listEntity = new Gson().fromJson(jsonObject.getString("data"), new FollowListFetchTypeToken(this).getType());
                    this.callback.onItemAdded(0, listEntity);
                } else {
                    this.callback.onItemRemoved(id, data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A null reply skips all of this, so the wrapped listener hears nothing for it.
                this.callback.onItemRemoved(1002, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int id, Object data) {
        this.callback.onItemRemoved(id, data);
    }
}
