/*
 * Reports low heap by comparing the heap in use with the most the runtime allows; init caches that
 * maximum, and isLowMemory reads it afresh when init was not called.
 */
package app.runtime;

/**
 * Tells whether the heap is nearly used up, so that optional allocations can be skipped.
 */
public final class MemoryMonitor {
    private static volatile long maxMemory;

    private MemoryMonitor() {
    }

    public static void init() {
        maxMemory = Runtime.getRuntime().maxMemory();
    }

    /** Low when less than a tenth of the maximum heap is left. */
    public static boolean isLowMemory() {
        Runtime runtime = Runtime.getRuntime();
        long max = maxMemory > 0 ? maxMemory : runtime.maxMemory();
        long used = runtime.totalMemory() - runtime.freeMemory();
        // Uses integer division: with max 1000 and 905 used, the 95 left is under 100, so memory
        // is low.
        return max - used < max / 10;
    }
}
