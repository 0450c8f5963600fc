/*
 * Process-wide singleton Executor over a cached thread pool: each task starts at once on an idle
 * thread or a new one, with no queue limit and no order between tasks.
 */
package app.common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's pool for short background tasks.
 */
public final class TaskExecutor implements Executor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * The same instance as getInstance, typed as a plain Executor.
     */
    public static Executor getExecutor() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
