/*
 * Called by Clock on its handler's thread, once per tick.
 */
package com.tencent.base.os.clock;

/** Work run on each tick of a clock; returning false stops the ticks. */
public interface ClockTask {
    boolean onTick();
}
