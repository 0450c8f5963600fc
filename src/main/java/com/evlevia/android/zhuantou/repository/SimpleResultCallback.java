/*
 * Reports a JSON reply's outcome to a wrapped listener using only its "msg" text. Code 0 goes to
 * onItemAdded with position 0. Any other code goes to onItemRemoved with a fixed 1001 and the bare
 * message, with no code appended. A null item triggers nothing.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SimpleResultCallback implements ItemListener {
	final UserManager owner;
	final ItemListener listener;

	SimpleResultCallback (final UserManager owner, final ItemListener listener) {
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
					this.listener.onItemAdded(code, msg);
				} else {
					this.listener.onItemRemoved(1001, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing "code" or "msg" key, or malformed text, lands here and is reported as
				// -2.
				this.listener.onItemRemoved(-2, "数据解析失败");
			}
		}
	}

	@Override
	public final void onItemRemoved(int position, Object item) {
		this.listener.onItemRemoved(position, item);
	}


}
