/*
 * Creates one object lazily with double-checked locking: the volatile field lets get skip the lock
 * once a value exists, and the second test under the lock keeps two racing first callers from both
 * running create.
 */
package com.tencent.base.util;

/**
 * Lazily creates one instance with create on the first get.
 */
public abstract class Singleton {
    private volatile Object instance;

    protected abstract Object create();

    public final Object get() {
        if (instance == null) {
            synchronized (this) {
                // If create returns null, the next get calls it again.
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
