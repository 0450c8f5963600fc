/*
 * A locked stack of reusable objects: release pushes onto the head and acquire polls the head, so
 * the last object released is the first handed out.
 */
package com.tencent.base.util.pool;

import java.util.ArrayDeque;

/**
 * Keeps released objects for reuse; acquire returns null when none is free.
 */
public final class ObjectPool {
    private final ArrayDeque<Object> free = new ArrayDeque<Object>();

    public synchronized Object acquire() {
        return free.poll();
    }

    public synchronized void release(Object object) {
        // ArrayDeque rejects null, so releasing null throws NullPointerException.
        free.push(object);
    }
}
