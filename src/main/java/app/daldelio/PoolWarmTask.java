/*
 * Runnable the tracer posts at start, so MemoryMonitor.init runs on the flush thread.
 */
package app.daldelio;

import app.runtime.MemoryMonitor;

final class PoolWarmTask implements Runnable {
    final FileTracer tracer;

    PoolWarmTask(FileTracer tracer1) {
        this.tracer = tracer1;
    }

    @Override
    public final void run() {
        MemoryMonitor.init();
    }
}
