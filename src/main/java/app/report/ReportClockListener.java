/*
 * Clock task that asks its ConnectionManager to report on every tick, then returns true.
 */
package app.report;

import com.tencent.base.os.clock.ClockTask;

final class ReportClockListener implements ClockTask {
    final ConnectionManager scheduler;

    ReportClockListener(ConnectionManager manager) {
        this.scheduler = manager;
    }

    @Override
    public final boolean onTick() {
        this.scheduler.report();
        return true;
    }
}
