/*
 * Runnable wrapper that passes its ConnectionManager to the static runReport call when run.
 */
package app.report;

final class ReportRunnable implements Runnable {
    final ConnectionManager scheduler;

    ReportRunnable(ConnectionManager manager) {
        this.scheduler = manager;
    }

    @Override
    public final void run() {
        ConnectionManager.runReport(this.scheduler);
    }
}
