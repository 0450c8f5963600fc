/*
 * Deserializes a search reply for TagManager. On code 0 the "data" field's text is converted with
 * Gson into a SearchRetEntity through SearchRetTypeToken and handed to the listener at position 0.
 * Other codes forward the code and the raw "msg". Any failure goes out as -2 without printing a
 * stack trace.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.SearchRetEntity;

import org.json.JSONObject;

final class SearchCallback implements ItemListener {
	final TagManager owner;
	final ItemListener listener;

	SearchCallback(final TagManager owner, final ItemListener listener) {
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
					final String data = json.getString("data");
					Gson gson = new Gson();
					SearchRetEntity retEntity = gson.fromJson(data, new SearchRetTypeToken(this).getType());
					this.listener.onItemAdded(0, retEntity);
				} else {
					// "msg" is read only on this branch, so a success reply without "msg" still
					// succeeds.
					this.listener.onItemRemoved(code, json.getString("msg"));
				}
			} catch (Exception e) {
				this.listener.onItemRemoved(-2, "数据解析失败");
			}
		}
	}

	@Override
	public final void onItemRemoved(int position, Object item) {
		this.listener.onItemRemoved(position, item);
	}


}
