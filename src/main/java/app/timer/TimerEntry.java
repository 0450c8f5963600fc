/*
 * Holds one timer's tag, due window and flag as final fields, serializable for storage.
 */
package app.timer;

import java.io.Serializable;

/**
 * One timer of TimerCenter: its name and the window [begin, end] (ms since the epoch) in which it
 * is due, with the flag handed to the listener. Kept serialized in the client's settings.
 */
final class TimerEntry implements Serializable
{
	/**
	 * Fixed, so stored entries keep reading while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	final String tag;
	final long begin;
	final long end;
	final boolean allChange;

	TimerEntry(String tag, long begin, long end, boolean allChange)
	{
		this.tag = tag;
		this.begin = begin;
		this.end = end;
		this.allChange = allChange;
	}
}
