/*
 * One process-wide flag behind a single instance; volatile, so a value set on one thread is seen
 * by other threads without locking.
 */
package com.tencent.wns.data;

/**
 * Whether the last reply frame carried the mbToken flag (512).
 */
public final class MbTokenFlag {
    private static final MbTokenFlag INSTANCE = new MbTokenFlag();

    private volatile boolean mbToken;

    public static MbTokenFlag getInstance() {
        return INSTANCE;
    }

    public void set(boolean mbToken) {
        this.mbToken = mbToken;
    }
}
