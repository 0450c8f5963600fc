/*
 * Unbounded concurrent string queue that keeps a running total of characters, which the worker
 * compares with the buffer size to trigger a flush.
 */
package app.util;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class StringQueue implements Iterable {
    private ConcurrentLinkedQueue strings = null;
    private AtomicInteger totalLength = null;

    public StringQueue() {
        strings = new ConcurrentLinkedQueue();
        totalLength = new AtomicInteger(0);
    }

    /**
     * Returns the new total in chars, so adding "abc" to a total of 5 gives 8.
     */
    public final int add(String text) {
        int length = text.length();
        strings.add(text);
        return totalLength.addAndGet(length);
    }

    @Override
    public final Iterator iterator() {
        return strings.iterator();
    }

    public final void clear() {
        strings.clear();
        totalLength.set(0);
    }

    public final int getTotalLength() {
        return totalLength.get();
    }
}
