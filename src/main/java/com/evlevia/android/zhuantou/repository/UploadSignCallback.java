/*
 * Parses an upload-sign response: on code 0 the whole "data" object is passed to onItemAdded once
 * it has been checked for "sign" and "bucket" keys. Any other code goes to onItemRemoved with the
 * bare message and no appended code, unlike the order callbacks, and parse failures go out as code
 * -2.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONObject;

final class UploadSignCallback implements ItemListener {
    final TagManager owner;
    final ItemListener callback;

    UploadSignCallback(TagManager manager, ItemListener itemListener) {
        super();
        this.owner = manager;
        this.callback = itemListener;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                int i = jSONObject.getInt("code");
                if (i == 0) {
                    // Results are discarded; the two reads only make getString throw when "sign"
                    // or "bucket" is missing, so an incomplete object is reported as -2 instead of
                    // reaching the listener.
                    jSONObject.getJSONObject("data").getString("sign");
                    jSONObject.getJSONObject("data").getString("bucket");
                    this.callback.onItemAdded(0, jSONObject.getJSONObject("data"));
                    return;
                }
                this.callback.onItemRemoved(i, jSONObject.getString("msg"));
            } catch (Exception e) {
                this.callback.onItemRemoved(-2, "数据解析失败");
            }
        }
    }

    @Override
    public final void onItemRemoved(int typeId, Object msg) {
        this.callback.onItemRemoved(typeId, msg);
    }
}
