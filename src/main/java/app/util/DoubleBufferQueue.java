/*
 * Queue split into two buffers: add appends to the current one. swapAndDrain switches current and
 * standby under a lock, then empties and returns the buffer that was current, so adds keep going
 * to the other buffer while a batch is taken out.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class DoubleBufferQueue implements Iterable {
    private volatile Object lock = new Object();
    private volatile DoubleBufferQueue.Buffer bufferA = new DoubleBufferQueue.Buffer();
    private volatile DoubleBufferQueue.Buffer bufferB = new DoubleBufferQueue.Buffer();
    private volatile DoubleBufferQueue.Buffer current;
    private volatile DoubleBufferQueue.Buffer standby;

    public DoubleBufferQueue() {
        current = bufferA;
        standby = bufferB;
    }

    /**
     * Returns current's item count as read after the add.
     */
    public final int add(Object item) {
        current.add(item);
        return current.getCount();
    }

    /**
     * Example: after three adds to bufferA, it makes bufferB current and returns those three items
     * in order, leaving bufferA empty for the next swap.
     */
    public final synchronized ArrayList swapAndDrain() {
        synchronized (lock) {
            if (current == bufferA) {
                current = bufferB;
                standby = bufferA;
            } else {
                current = bufferA;
                standby = bufferB;
            }
        }
        return standby.drain();
    }

    /**
     * Walks the standby buffer, which swapAndDrain has emptied, not the one that add writes to.
     */
    @Override
    public final Iterator iterator() {
        return standby.iterator();
    }

    /**
     * Unbounded concurrent queue with a separate AtomicInteger count; add bumps the count before
     * queuing, and drain resets it.
     */
    public static final class Buffer implements Iterable {

        private volatile ConcurrentLinkedQueue items;
        private volatile AtomicInteger count;

        public Buffer() {
            items = new ConcurrentLinkedQueue();
            count = new AtomicInteger(0);
        }

        public final boolean add(Object item) {
            count.addAndGet(1);
            return items.add(item);
        }

        /**
         * Returns the queued items in order, removing only those, and leaves the count at zero.
         */
        public final ArrayList drain() {
            synchronized (this) {
                count.set(0);
                ArrayList list = new ArrayList(items.size());
                Iterator iterator = items.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    list.add(item);
                    iterator.remove();
                }

                return list;
            }
        }

        @Override
        public final Iterator iterator() {
            return items.iterator();
        }

        public final int getCount() {
            return count.get();
        }
    }
}
