/*
 * Holds process-wide runtime settings. The mode is static and volatile, so any thread reads the
 * latest value, and setMode reports whether a call actually changed it. The business type is fixed
 * at SIMPLE.
 */
package com.tencent.wns.service;

/**
 * Runtime mode of the service process: foreground, background or power saving, and the business
 * type.
 */
public final class RuntimeState
{
	public enum Mode
	{
		Foreground, Background, PowerSaving
	}

	private static final RuntimeState instance = new RuntimeState();
	/**
	 * Starts in Foreground. setMode writes it under the class lock, and getMode reads it without
	 * taking the lock.
	 */
	private static volatile Mode mode = Mode.Foreground;
	private final com.tencent.wns.data.BusinessType businessType = com.tencent.wns.data.BusinessType.SIMPLE;

	public static RuntimeState getInstance()
	{
		return instance;
	}

	/** The business type: SIMPLE. */
	public com.tencent.wns.data.BusinessType getBusinessType()
	{
		return businessType;
	}

	/** The current mode. */
	public static Mode getMode()
	{
		return mode;
	}

	/** Sets the mode; returns whether it changed. */
	public static synchronized boolean setMode(Mode newMode)
	{
		// Because it is synchronized, two racing setters cannot both see a change for the same new
		// value. For example, two calls with Background from Foreground give true first and then
		// false.
		boolean changed = mode != newMode;
		mode = newMode;
		return changed;
	}

	/** True in the foreground, where the device is awake and no wake lock is needed. */
	public static boolean isForeground()
	{
		return mode == Mode.Foreground;
	}
}
