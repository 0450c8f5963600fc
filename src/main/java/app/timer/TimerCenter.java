/*
 * Keeps named time windows in a map from tag to TimerEntry. The whole map is stored in
 * ClientConfig as a hex string of its Java serialization and reloaded when the single instance is
 * created. Every change that adds or removes an entry rewrites the stored copy, or deletes it once
 * the map is empty. dispatchTimers reports entries inside their window and keeps them, and reports
 * entries past their end as missed and drops them. All public methods except getInstance are
 * synchronized on the instance.
 */
package app.timer;

import app.log.Logger;
import app.util.ByteUtils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WNSTimer
 */
public final class TimerCenter
{
	public interface TimerListener
	{
		/**
		 * 定时器回调
		 * 
		 * @param tag
		 *            定时器名
		 * @param missed
		 *            是否已过期
		 * @param isWhole
		 *            定时器的附加标志
		 */
		public void onTimer(String tag, boolean missed, boolean isWhole);
	}

	private static final String paramName = "WnsTimerCenter";

	private static TimerCenter instance = new TimerCenter();

	/**
	 * timer（timer name -> timer descriptor）
	 */
	private ConcurrentHashMap timers = new ConcurrentHashMap();

	private TimerCenter()
	{
		// A missing or empty stored value, one of the caught read errors, or an empty stored map
		// leaves timers as the new empty map.
		final String hexString = com.tencent.wns.client.config.ClientConfig.getString(paramName, "");
		if (!TextUtils.isEmpty(hexString))
		{
			try
			{
				final byte[] data = ByteUtils.hexToBytes(hexString);
				if (data != null)
				{
					final ByteArrayInputStream inBuffer = new ByteArrayInputStream(data);

					final ObjectInputStream in = new ObjectInputStream(inBuffer);
					final ConcurrentHashMap obj = (ConcurrentHashMap) in.readObject();
					if (obj != null && obj.size() > 0)
						this.timers = obj;
				}
			}
			// 以下的catch之被Object in = new
			// ObjectInputStream(inBuffer)、in.readObject()这两个方法调用抛出
			catch (OptionalDataException e)
			{
				Logger.error(paramName, "", e);
			}
			catch (ClassNotFoundException e)
			{
				Logger.error(paramName, "", e);
			}
			catch (IOException e)
			{
				Logger.error(paramName, "", e);
			}
		}
	}

	public static TimerCenter getInstance()
	{
		return instance;
	}

	private void saveTimers()
	{
		// serialize returns null for an empty map, so the stored key is removed rather than
		// written empty.
		final String hexString = serialize();
		if (!TextUtils.isEmpty(hexString))
			com.tencent.wns.client.config.ClientConfig.putString(paramName, hexString).commit();
		else
		{
			com.tencent.wns.client.config.ClientConfig.remove(paramName).commit();
		}
	}

	private synchronized int removeByPrefix(final String prefix)
	{
		int count = 0;
		// An empty prefix removes nothing and returns 0.
		if (!TextUtils.isEmpty(prefix))
		{
			for (final String key : (Set<String>) this.timers.keySet())
			{
				if (key.startsWith(prefix) && this.timers.remove(key) != null)
					count++;
			}
			if (count > 0)
				saveTimers();
		}
		return count;
	}

	private String serialize()
	{

		if (this.timers.isEmpty())
			return null;

		String hexString = null;
		try
		{
			// 对象容器不能有非可序列对象
			final ConcurrentHashMap data = this.timers;

			final ByteArrayOutputStream bufferOutStream = new ByteArrayOutputStream();
			final ObjectOutputStream objStream = new ObjectOutputStream(bufferOutStream);
			objStream.writeObject(data);
			final byte[] binData = bufferOutStream.toByteArray();
			if (binData != null)
				hexString = ByteUtils.toHex(binData);
		}
		catch (IOException expected)
		{
			Logger.error(paramName, "", expected);
		}

		return hexString;
	}

	/**
	 * update every notified timer
	 * 
	 * @param callback
	 *            A {@link TimerListener} to update every due or expired timer
	 * @return how many timers have been notified
	 */
	public final synchronized int dispatchTimers(final TimerListener callback)
	{
		int count = 0;

		// A null callback returns -1 before any entry is touched.
		if (callback == null)
			return -1;

		final long now = System.currentTimeMillis();
		boolean changed = false;

		TimerEntry te = null;
		// Removing from a ConcurrentHashMap while iterating it does not throw, and callbacks run
		// with this lock held. With begin 1000 and end 2000, a call at 1500 reports the tag as not
		// missed and keeps it. A call at 2500 removes it and reports it as missed. A call at 500
		// skips it.
		for (final Iterator it = this.timers.values().iterator(); it.hasNext();)
		{
			te = (TimerEntry) it.next();
			if (now >= te.begin && now <= te.end)
			{
				callback.onTimer(te.tag, false, te.allChange);
				count++;
			}
			else if (now > te.end)
			{
				this.timers.remove(te.tag);
				callback.onTimer(te.tag, true, te.allChange);
				count++;
				changed = true;
			}
		}

		if (changed)
			saveTimers();

		return count;
	}

	/**
	 * delete timer entry
	 * 
	 * @param alarmName
	 *            timer entry
	 */
	public final synchronized int removeTimer(final String alarmName)
	{
		if (TextUtils.isEmpty(alarmName))
			return 0; // remove nothing

		if (alarmName.endsWith("*"))
		{
			// A trailing * removes every tag that starts with the text before it and returns how
			// many were removed; "*" alone gives an empty prefix and removes nothing.
			return removeByPrefix(alarmName.substring(0, alarmName.length() - 1));
		}

		final TimerEntry removed = (TimerEntry) this.timers.remove(alarmName);
		if (removed != null)
			saveTimers();

		// Unlike the prefix form, a single name returns 0 when removed and -1 when absent.
		return removed == null ? -1 : 0;
	}

	/**
	 * set a timer entry
	 */
	public final synchronized int addTimer(final String tag, final long begin, final long end, final boolean allChange)
	{
		if (TextUtils.isEmpty(tag))
			return -1;

		// The window must be non-empty and end in the future; an existing timer with the same tag
		// is replaced.
		if (begin >= end)
			return -1;

		if (end <= System.currentTimeMillis())
			return -1;

		final TimerEntry e = new TimerEntry(tag, begin, end, allChange);

		this.timers.put(tag, e);
		saveTimers();

		return 0;
	}

	/**
	 * 查询定时器的是否存在
	 */
	public final synchronized boolean hasTimer(final String key)
	{
		if (TextUtils.isEmpty(key))
			return false;

		if (key.endsWith("*"))
		{
			// A lone "*" gives an empty prefix, which every tag starts with, so it reports whether
			// any timer exists.
			final String prefix = key.substring(0, key.length() - 1);
			for (final String tmp : (Set<String>) this.timers.keySet())
			{
				if (tmp.startsWith(prefix))
					return true;
			}

			return false;
		}

		return this.timers.containsKey(key);
	}

}
