/*
 * Hands out partial wake locks by id through one shared instance. acquire creates a lock that is
 * not reference-counted and times out on its own, then stores it under a new id, and release
 * removes the lock and frees it if it is still held.
 */
package com.tencent.wns.service;

import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool of partial wake locks, each held for a bounded time and released by its id.
 */
public final class WakeLockPool
{
	private static final WakeLockPool instance = new WakeLockPool();
	private final ConcurrentHashMap<Integer, PowerManager.WakeLock> locks = new ConcurrentHashMap<Integer, PowerManager.WakeLock>();
	private final AtomicInteger nextId = new AtomicInteger(1);

	public static WakeLockPool getInstance()
	{
		return instance;
	}

	/** Takes a wake lock for at most timeoutMs and returns its id, or -1 when none was taken. */
	public int acquire(Context context, long timeoutMs)
	{
		// Without a context or a PowerManager no lock is taken, and -1 is returned.
		PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm == null) {
			return -1;
		}
		// Ids start at 1 and rise with each call, so -1 never names a stored lock.
		int id = nextId.getAndIncrement();
		PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wns:" + id);
		// When not reference-counted, one release frees the lock however many times acquire ran on
		// it.
		lock.setReferenceCounted(false);
		// When the timeout expires, the system frees the lock, but its entry stays in the map
		// until release removes it.
		lock.acquire(timeoutMs);
		locks.put(id, lock);
		return id;
	}

	/** Releases the wake lock with this id; -1 or an unknown id does nothing. */
	public void release(int id)
	{
		PowerManager.WakeLock lock = locks.remove(id);
		// The isHeld check skips locks whose timeout has already freed them.
		if (lock != null && lock.isHeld()) {
			lock.release();
		}
	}
}
