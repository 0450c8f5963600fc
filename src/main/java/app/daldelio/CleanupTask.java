/*
 * Runnable the tracer posts once, 15 seconds after start, to delete expired day directories.
 */
package app.daldelio;

final class CleanupTask implements Runnable {
    final FileTracer tracer;

    CleanupTask(FileTracer tracer1) {
        this.tracer = tracer1;
    }

    @Override
    public final void run() {
        this.tracer.getConfig().cleanExpired();
    }
}
