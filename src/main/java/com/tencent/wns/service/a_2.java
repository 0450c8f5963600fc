package com.tencent.wns.service;

/**
 * Runtime mode of the service process: foreground, background or power saving, and the business
 * type.
 */
public final class a_2
{
	public enum a_3
	{
		Foreground, Background, PowerSaving
	}

	private static final a_2 instance = new a_2();
	private static volatile a_3 mode = a_3.Foreground;
	private final com.tencent.wns.data.e.b_2 businessType = com.tencent.wns.data.e.b_2.SIMPLE;

	public static a_2 a()
	{
		return instance;
	}

	/** The business type: SIMPLE. */
	public com.tencent.wns.data.e.b_2 b()
	{
		return businessType;
	}

	/** The current mode. */
	public static a_3 g()
	{
		return mode;
	}

	/** Sets the mode; returns whether it changed. */
	public static synchronized boolean a(a_3 newMode)
	{
		boolean changed = mode != newMode;
		mode = newMode;
		return changed;
	}

	/** True in the foreground, where the device is awake and no wake lock is needed. */
	public static boolean d()
	{
		return mode == a_3.Foreground;
	}
}
