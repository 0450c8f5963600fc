/*
 * Stores one RecentServerProfile per key as Java serialization wrapped in Base64 text in a private
 * preferences file. With no application context, load gives null and save does nothing; any
 * failure to encode or decode is logged and swallowed.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.log.Logger;

import com.tencent.base.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last good servers of each network (keyed by APN or Wi-Fi BSSID) in the service's
 * preferences, serialized.
 */
final class RecentServerStore
{
	private static final String PREFS = "wns_recent_servers";

	private static SharedPreferences prefs()
	{
		Context context = AppContext.getContext();
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The stored record, or null when none is stored or it cannot be read. */
	RecentServerProfile load(String key)
	{
		SharedPreferences prefs = prefs();
		// A key never saved gives null here and ends early.
		String text = prefs == null ? null : prefs.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			// Decoding must use NO_WRAP, as save does, so the text round-trips.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try {
				return (RecentServerProfile) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.warn("RecentServerStore", "load " + key + " failed", e);
			return null;
		}
	}

	void save(String key, RecentServerProfile profile)
	{
		SharedPreferences prefs = prefs();
		if (prefs == null) {
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(profile);
			// Closing first flushes the object stream's buffer; taking the bytes before it could
			// lose the tail.
			out.close();
			// apply writes the file in the background, so the call does not wait for disk.
			prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Exception e) {
			Logger.warn("RecentServerStore", "save " + key + " failed", e);
		}
	}
}
