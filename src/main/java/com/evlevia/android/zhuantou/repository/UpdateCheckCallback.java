/*
 * Handles the reply to an update check. On code 0 the "data" text is deserialized via
 * UpdateEntityTypeToken and wrapped in a TYPE_UPDATE UpdateHolder. Subscribers of the default bus
 * receive it, not the caller.
 */
package com.evlevia.android.zhuantou.repository;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.evlevia.android.zhuantou.event.UpdateHolder;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.UpdateEntity;

import org.json.JSONObject;

/**
 * Has no listener. A successful reply's "data" becomes an UpdateEntity posted through EventBus.
 * Failures are only logged.
 */
final class UpdateCheckCallback implements ItemListener {
	final UserManager owner;

	UpdateCheckCallback(final UserManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemAdded(int position, Object item) {
		if (item != null) {
			try {
				JSONObject json = new JSONObject((String) item);
				final int code = json.getInt("code");
				// "msg" is read before the code check, so a reply without it is dropped even when
				// code is 0.
				final String msg = json.getString("msg");
				if (code == 0) {
					String data = json.getString("data");
					UpdateEntity entity = new Gson().fromJson(data, new UpdateEntityTypeToken(this).getType());
					UpdateHolder updateHolder = new UpdateHolder(UpdateHolder.UpdateType.TYPE_UPDATE);
					updateHolder.setEntity(entity);
					EventBus.getDefault().post(updateHolder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Upstream failures are discarded.
	 */
	@Override
	public final void onItemRemoved(int position, Object item) {
	}
}
