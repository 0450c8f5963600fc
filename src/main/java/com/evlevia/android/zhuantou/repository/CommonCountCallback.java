/*
 * Maps a JSON reply to a CommonCountEntity and hands it to the wrapped listener with id 0 when
 * "code" is 0. Any other code sends the code and the raw reply to onItemRemoved. Gson reads the
 * whole reply string, not its "data" member.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.CommonCountEntity;

import org.json.JSONObject;

final class CommonCountCallback implements ItemListener {
    final AuthManager helper;
    final ItemListener callback;

    CommonCountCallback(AuthManager helper, ItemListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onItemAdded(int id, Object data) {
        if (data != null) {
            try {
                // The incoming id is overwritten by the reply's code and is never forwarded.
                id = new JSONObject((String) data).getInt("code");
                if (id == 0) {
                    CommonCountEntity countEntity = new Gson().fromJson((String) data, new CommonCountTypeToken(this).getType());
                    this.callback.onItemAdded(0, countEntity);
                } else {
                    this.callback.onItemRemoved(id, data);
                }
            } catch (Exception e) {
                // Every exception ends here, including Gson mapping errors and a non-String
                // payload, and is reported as 1002 with a fixed message.
                e.printStackTrace();
                this.callback.onItemRemoved(1002, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int id, Object data) {
        this.callback.onItemRemoved(id, data);
    }
}
