/*
 * Parses a JSON reply string and relays its outcome to a wrapped listener. A zero "code" passes
 * the "msg" text to onItemAdded at position 0 and then calls LogFileWriter.init(). Any other code,
 * or a JSON parse failure, goes to onItemRemoved with 1008 and either the message or the exception
 * text. Removals arriving from upstream pass through unchanged.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.log.LogFileWriter;

import org.json.JSONException;
import org.json.JSONObject;

final class ClearSessionCallback implements ItemListener {
    final UserManager owner;
    final ItemListener listener;

    ClearSessionCallback(final UserManager owner, final ItemListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onItemAdded(int position, Object item) {
        try {
            JSONObject json = new JSONObject((String) item);
            final int code = json.getInt("code");
            if (code == 0) {
                final String msg = json.getString("msg");
                this.listener.onItemAdded(0, msg);
                // Reached only on the success branch, and only after the listener has been
                // notified.
                LogFileWriter.init();
            } else {
                final String msg = json.getString("msg");
                this.listener.onItemRemoved(1008, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception's toString() text becomes the message, so the listener sees the
            // parser's own description instead of a fixed string.
            this.listener.onItemRemoved(1008, e.toString());
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {
        this.listener.onItemRemoved(position, item);
    }


}
