package app.report;

import com.tencent.base.os.clock.ClockListener;

final class ReportClockListener implements ClockListener {
    final ConnectionManager scheduler;

    ReportClockListener(ConnectionManager manager) {
        this.scheduler = manager;
    }

    @Override
    public final boolean onTick() {
        // Every tick triggers a report and the method always returns true.
        this.scheduler.report();
        return true;
    }
}
