/*
 * Turns a JSON reply string into a BannerEntity and passes it to the wrapped listener when the
 * reply's "code" is 0. The "data" member is mapped with Gson through BannerTypeToken. A null
 * reply, a nonzero code or any exception during parsing leaves the wrapped listener without a
 * call, and exceptions are only printed.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.BannerEntity;

import org.json.JSONObject;

final class BannerCallback implements ItemListener {
    final UserManager userManager;
    final ItemListener callback;

    BannerCallback(UserManager userManager, ItemListener callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                int code = jsonObject.getInt("code");
                String info = jsonObject.getString("data");
                // The entity is built before the code is checked, so "data" must be a valid string
                // even when the code is nonzero, or the catch below takes over.
                BannerEntity resp = new Gson().fromJson(info, new BannerTypeToken(this).getType());
                if (code == 0) {

                    this.callback.onItemAdded(code, resp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Upstream failures are ignored here, so the wrapped listener never learns of them.
     */
    @Override
    public final void onItemRemoved(int id, Object data) {

    }
}
